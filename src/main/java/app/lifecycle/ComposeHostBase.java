/*
 * Abstract type with no members that gathers component callbacks, context-menu creation,
 * RegistryOwner and three androidx.lifecycle interfaces into one supertype.
 */
package app.lifecycle;

import android.content.ComponentCallbacks;
import android.view.View;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.v_2;

import app.registry.RegistryOwner;

public abstract class ComposeHostBase implements ComponentCallbacks, View.OnCreateContextMenuListener, v_2, b1_2, j_2, RegistryOwner {
}
