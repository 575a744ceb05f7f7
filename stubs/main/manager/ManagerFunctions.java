package manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the device-management library the app is built with (outside code that can't be
 * had): it decodes nothing and hands back what it is given; its dialog is a plain one.
 */
public class ManagerFunctions {
    public Object get(int key) {
        return key;
    }

    public String getString(String key) {
        return key;
    }

    public void showDialog(FragmentManager fragmentManager) {
        new ManagerDialog().show(fragmentManager, "manager");
    }

    /** The manager dialog. */
    public static class ManagerDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext()).setTitle("Device manager").setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
