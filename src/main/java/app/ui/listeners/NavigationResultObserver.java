package app.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.r0_2;

import app.core.BackStackEntry;

public final class NavigationResultObserver implements k0_2 {
    public final kotlin.jvm.functions.Function1 observer;
    public final Fragment fragment;
    public final String key;

    public NavigationResultObserver(kotlin.jvm.functions.Function1 observer, Fragment fragment, String key) {
        this.observer = observer;
        this.fragment = fragment;
        this.key = key;
    }

    /**
     * Passes each result to observer, then removes key from the current back stack entry's saved
     * state, so the same stored result is not seen again.
     */
    @Override
    public final void d(Object value) {
        kotlin.jvm.functions.Function1 observer = this.observer;
        Fragment fragment = this.fragment;
        String key = this.key;
        app.util.Checks.checkNotNullParameter(observer, "$observer");
        app.util.Checks.checkNotNullParameter(fragment, "$this_observeNavigationResult");
        app.util.Checks.checkNotNullParameter(key, "$key");
        app.util.Checks.checkNotNullExpressionValue(value, "it");
        observer.invoke(value);
        BackStackEntry stackEntry = androidx.lifecycle.o_2.i(fragment).f();
        // Without a current entry or saved state, the result is delivered but left in place.
        if (stackEntry != null) {
            androidx.lifecycle.r0_2 savedState = stackEntry.getSavedState();
            if (savedState != null) {
                savedState.a.remove(key);
                r0_2.b_2 ref = savedState.c.remove(key);
                if (ref != null) {
                    ref.m = null;
                }
            }
        }
    }
}
