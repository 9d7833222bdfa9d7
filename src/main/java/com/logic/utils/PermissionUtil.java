/*
 * Checks whether the app may write external storage and, when it may not, starts the system
 * request for it, through one lazily made shared instance.
 */
package com.logic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请
 */
public class PermissionUtil {
    private static final int REQUEST_SD = 1;
    private static PermissionUtil instance;

    /**
     * synchronized so two threads calling at once can't each make their own instance.
     */
    public static synchronized PermissionUtil getInstance() {
        if (instance == null)
            instance = new PermissionUtil();
        return instance;
    }

    /**
     * True when the app may write external storage; else asks for it and returns false.
     */
    public boolean requestSD(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return true;
        // The request only starts here; the user's answer comes later to the activity under
        // request code 1, so false means the permission is not yet held.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SD);
        return false;
    }
}
