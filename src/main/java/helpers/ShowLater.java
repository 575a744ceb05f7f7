package helpers;

import android.view.View;

import com.branelor.app.main.activity.MainActivity;

/**
 * Work on the main activity posted to run after the current frame; type 1 shows the splash.
 */
public final class ShowLater implements Runnable {
    public final MainActivity activity;
    public final int type;

    public ShowLater(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            activity.binding.splashBackground.setVisibility(View.VISIBLE);
            activity.binding.splashScreen.setVisibility(View.VISIBLE);
        }
    }
}
