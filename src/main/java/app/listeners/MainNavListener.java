/*
 * Reacts to each navigation destination change in the main activity. It shows the bottom
 * navigation bar only for destinations listed in the activity's navigationBarDestinations, sends a
 * close-menu action to the view model on the login screen and an open-menu action on every other
 * screen, and notifies the activity when the settings screen is reached.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.newhope.R;

import main.MainBinding;

public final class MainNavListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        // GONE rather than INVISIBLE means the bar takes no layout space on screens outside the
        // list.
        MainActivity mainActivity = this.activity;
        ((MainBinding) mainActivity.getBinding()).navigationBar.setVisibility(mainActivity.navigationBarDestinations.contains(destination.getId()) ? View.VISIBLE : View.GONE);
        // Every destination triggers exactly one menu action, so leaving login reopens the menu.
        if (destination.getId() == R.id.loginFragment) {
            mainActivity.getViewModel().onMenuAction(MainActivityViewModel.MenuAction.MenuActionClose.INSTANCE);
        } else {
            mainActivity.getViewModel().onMenuAction(MainActivityViewModel.MenuAction.MenuActionOpen.INSTANCE);
        }
        if (destination.getId() == R.id.settingsFragment) {
            mainActivity.onSettingsShown();
        }
    }

    public MainNavListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
