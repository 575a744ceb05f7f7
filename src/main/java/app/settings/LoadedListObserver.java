package app.settings;

import androidx.lifecycle.Observer;

public final class LoadedListObserver implements Observer {
    /**
     * Shared instance. It keeps no state and discards every value it receives.
     */
    public static final LoadedListObserver INSTANCE = new LoadedListObserver();

    @Override
    public final void onChanged(Object t) {
        // The loaded list is not used.
    }
}
