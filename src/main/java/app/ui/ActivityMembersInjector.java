package app.ui;

import com.alrevio.lumibooks.MainActivity;
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.startup.ActivityComponentImpl;
import app.startup.MainComponent;
import app.startup.SingletonComponentImpl;
import app.ui.composables.WelcomeComponent;

// Injects the activity's dependencies once, when its context becomes available (R8's merge of the
// Hilt_X listeners; HiltActivity registers it with the activity's kind). The branches of activities
// that are not built yet stand in ActivityMembersInjector.2.java: move a case here, under the same
// kind, when its activity compiles.
public final class ActivityMembersInjector implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityMembersInjector(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // kind selects the activity type; every branch casts the held activity to that type.
        switch (this.kind) {
            case 7:
                {
                    WelcomeActivity welcomeActivity = (WelcomeActivity) activity;
                    if (!welcomeActivity.injected) {
                        welcomeActivity.injected = true;
                        WelcomeComponent component = (WelcomeComponent) welcomeActivity.generatedComponent();
                        ((WelcomeActivity) UnsafeCasts.unsafeCast(welcomeActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 8:
                {
                    // The main activity is the only one that also gets the repository, the built-in
                    // guide seeder and the TTS player.
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!mainActivity.injected) {
                        mainActivity.injected = true;
                        MainComponent component = (MainComponent) mainActivity.generatedComponent();
                        MainActivity target = (MainActivity) UnsafeCasts.unsafeCast(mainActivity);
                        SingletonComponentImpl singleton = ((ActivityComponentImpl) component).singletonImpl;
                        target.dataStoreManager = singleton.dataStoreManagerProvider.get();
                        target.bookRepository = singleton.bookRepositoryProvider.get();
                        target.builtinGuideSeeder = singleton.fontCatalogProvider.get();
                        target.ttsController = singleton.ttsPlayerProvider.get();
                    }
                    return;
                }
        }
    }
}
