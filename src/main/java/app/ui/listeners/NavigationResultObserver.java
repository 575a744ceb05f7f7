/*
 * Observer that hands a navigation result to a callback and then removes that result from the
 * current back stack entry's saved state under the given key. The result is consumed only after
 * the callback has run.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

public final class NavigationResultObserver implements Observer {
    public final kotlin.jvm.functions.Function1 observer;
    public final Fragment fragment;
    public final String key;

    public NavigationResultObserver(kotlin.jvm.functions.Function1 observer, Fragment fragment, String key) {
        this.observer = observer;
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onChanged(Object value) {
        kotlin.jvm.functions.Function1 observer = this.observer;
        Fragment fragment = this.fragment;
        String key = this.key;
        app.util.Checks.checkNotNullParameter(observer, "$observer");
        app.util.Checks.checkNotNullParameter(fragment, "$this_observeNavigationResult");
        app.util.Checks.checkNotNullParameter(key, "$key");
        // The emitted value must be non-null before it reaches the callback.
        app.util.Checks.checkNotNullExpressionValue(value, "it");
        observer.invoke(value);
        // If there is no current entry or saved state, the value is left in place; the callback
        // has already run by then.
        NavBackStackEntry stackEntry = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        if (stackEntry != null) {
            SavedStateHandle savedState = stackEntry.getSavedStateHandle();
            if (savedState != null) {
                savedState.remove(key);
            }
        }
    }
}
