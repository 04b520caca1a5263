/*
 * Shared factory instance that builds view models by converting the requested type token to its
 * Java class and passing that to ViewModelCreator; the creation extras go unused.
 */
package app.viewmodel;

import androidx.lifecycle.u0;
import androidx.lifecycle.w0_2;

import extras.CreationArgs;
import factory.ViewModelCreator;
import jvm.ClassMapping;
import reflect.TypeToken;

public final class SingletonViewModelFactory implements w0_2 {
    public static final SingletonViewModelFactory INSTANCE = new SingletonViewModelFactory();

    @Override
    public final u0 create(TypeToken cls, CreationArgs extras) {
        return ViewModelCreator.createViewModel(ClassMapping.javaClassOf(cls));
    }
}
