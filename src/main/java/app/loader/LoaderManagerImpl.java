package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The loader manager of one owner; its loaders live in the owner's view model store.
 */
final class LoaderManagerImpl extends LoaderManager {
    private final LifecycleOwner owner;
    private final ViewModelStore store;

    LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.println("LoaderManager{owner=" + owner + ", store=" + store + "}");
    }
}
