/*
 * Supplies a new RoomCategory on every get() call, with one shared provider instance held in
 * Holder.
 */
package app.listeners;

public final class StateHolderProvider implements javax.inject.Provider {
    @Override
    public Object get() {
        return new RoomCategory();
    }

    public static final class Holder {
        public static final StateHolderProvider INSTANCE = new StateHolderProvider();
    }
}
