/*
 * Observer that casts each value to Long and logs it at debug level; INSTANCE is one shared
 * instance with no state.
 */
package app.settings;

import android.util.Log;

import androidx.lifecycle.Observer;

public final class DeviceIdObserver implements Observer {
    public static final DeviceIdObserver INSTANCE = new DeviceIdObserver();

    @Override
    public final void onChanged(Object t) {
        Long l = (Long) t;
        Log.d("DEVICE ID", String.valueOf(l));
    }
}
