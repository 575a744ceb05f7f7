package app.listeners;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;

import resources.ResourceProvider;

/**
 * Writes the result into vm.title instead of returning it.
 */
public final class TitleObserver implements k0_2 {
    public final MainActivityViewModel viewModel;
    public final ResourceProvider resourceProvider;

    @Override
    public final void d(Object obj) {
        MainActivityViewModel vm = this.viewModel;
        ResourceProvider resourceProvider = this.resourceProvider;
        // obj must be a non-null String, or length() below throws.
        String it = (String) obj;
        j0_2 title = vm.title;
        // Falls back to the default title when the new one is empty.
        title.l((it.length() > 0 ? 1 : 0) == 0 ? resourceProvider.getDefaultTitle() : it);
    }

    public TitleObserver(MainActivityViewModel viewModel, ResourceProvider resourceProvider) {
        this.viewModel = viewModel;
        this.resourceProvider = resourceProvider;
    }
}
