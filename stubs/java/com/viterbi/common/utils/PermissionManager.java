// Stand-in for the maker's base library (com.viterbi.common, not served here): tells the listener whether all the permissions
// are granted, asking the system for those that are not.
package com.viterbi.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST_CODE = 0x5e;
    private static PermissionListener pending;

    public static void requestPermissions(Fragment fragment, PermissionListener listener, String... permissions) {
        requestPermissions(fragment.getActivity(), listener, permissions);
    }

    public static void requestPermissions(Activity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.requestResult(true);
        } else {
            pending = listener;
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionListener listener = pending;
        pending = null;
        listener.requestResult(granted);
    }

    public interface PermissionListener {
        void requestResult(boolean success);
    }
}
