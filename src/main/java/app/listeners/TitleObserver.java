package app.listeners;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import resources.ResourceProvider;

/**
 * Writes the result into vm.title instead of returning it.
 */
public final class TitleObserver implements Observer {
    public final MainActivityViewModel viewModel;
    public final ResourceProvider resourceProvider;

    @Override
    public final void onChanged(Object obj) {
        MainActivityViewModel vm = this.viewModel;
        ResourceProvider resourceProvider = this.resourceProvider;
        // obj must be a non-null String, or length() below throws.
        String it = (String) obj;
        MediatorLiveData<String> title = vm.title;
        // Falls back to the default title when the new one is empty.
        title.setValue((it.length() > 0 ? 1 : 0) == 0 ? resourceProvider.getDefaultTitle() : it);
    }

    public TitleObserver(MainActivityViewModel viewModel, ResourceProvider resourceProvider) {
        this.viewModel = viewModel;
        this.resourceProvider = resourceProvider;
    }
}
