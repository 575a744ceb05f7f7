/*
 * Mirrors a compound button's checked state into the login view model's checkedState whenever the
 * button reports a change, passing the new value through unfiltered.
 */
package app.login.listeners;

import android.widget.CompoundButton;

import com.branelor.auth.login.ui.LoginFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LoginFragment loginFragment = this.fragment;
        loginFragment.getViewModel().checkedState.setValue(isChecked);
    }

    public CheckedChangeListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
