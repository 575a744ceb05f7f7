package app.listeners;

import android.os.Bundle;

import c1.t_2;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.newhope.R;

import main.MainBinding;

/**
 * Runs on every destination change, so the bar and menu state follow each navigation.
 */
public final class MainNavListener implements c1.k_2.b_2 {
    public final MainActivity activity;

    @Override
    public final void a(c1.k_2 controller, t_2 destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        ((MainBinding) mainActivity.getBinding()).navigationBar.setVisibility(mainActivity.navigationBarDestinations.contains(Integer.valueOf(destination.B)) ? 0 : 8);
        // Only the login destination closes the menu; every other destination opens it.
        if (destination.B == R.id.loginFragment) {
            mainActivity.getViewModel().onMenuAction(MainActivityViewModel.MenuAction.MenuActionClose.INSTANCE);
        } else {
            mainActivity.getViewModel().onMenuAction(MainActivityViewModel.MenuAction.MenuActionOpen.INSTANCE);
        }
        // Settings also notifies the activity, after the menu action.
        if (destination.B == R.id.settingsFragment) {
            mainActivity.onSettingsShown();
        }
    }

    public MainNavListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
