/*
 * Discards the Boolean delivered to this webkit ValueCallback. A single INSTANCE is shared because
 * the callback keeps no state.
 */
package app.login.listeners;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {
    public static final EmptyValueCallback INSTANCE = new EmptyValueCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        // The received result is ignored.
        Boolean receivedValue = (Boolean) obj;
    }
}
