/*
 * Pushes each observed title string into the view model's title holder, with the resource provider
 * supplying the fallback text.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import resources.ResourceProvider;

public final class TitleObserver implements Observer {
    public final MainActivityViewModel viewModel;
    public final ResourceProvider resourceProvider;

    @Override
    public final void onChanged(Object obj) {
        MainActivityViewModel vm = this.viewModel;
        ResourceProvider resourceProvider = this.resourceProvider;
        // The observed value must be a non-null String: any other type fails this cast, and null
        // fails at isEmpty.
        String it = (String) obj;
        // Falls back to the default title when the new one is empty.
        vm.title.setValue(it.isEmpty() ? resourceProvider.getDefaultTitle() : it);
    }

    public TitleObserver(MainActivityViewModel viewModel, ResourceProvider resourceProvider) {
        this.viewModel = viewModel;
        this.resourceProvider = resourceProvider;
    }
}
