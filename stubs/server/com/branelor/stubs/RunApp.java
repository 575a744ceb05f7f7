package com.branelor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelor.app.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import preferences.SharedPreferencesManager;

/**
 * The run command (see README): starts the backend stand-in, launches MainActivity the way the
 * host does (Robolectric's activity controller), signed in as the stand-in's user when
 * -Drun.user is given, and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        try (BackendServer server = BackendServer.start(0)) {
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferencesManager preferences = new SharedPreferencesManager(app);
            preferences.preferences.edit().putString("auth_url", server.url()).apply();
            String user = System.getProperty("run.user", "u1");
            if (!user.isEmpty()) {
                preferences.preferences.edit().putString("auth_token", server.issueToken(user)).apply();
            }
            try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
                settle(Long.getLong("run.millis", 3000L));
                System.out.println("== what the screen shows ==");
                print(controller.get().getWindow().getDecorView(), "");
            }
        }
    }

    /** Runs the main looper while the app's background work answers. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
