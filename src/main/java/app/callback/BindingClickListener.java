package app.callback;

import android.view.View;

/**
 * A binding's click callback: a click on the view reaches the listener with the callback's id.
 */
public final class BindingClickListener implements View.OnClickListener {
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
