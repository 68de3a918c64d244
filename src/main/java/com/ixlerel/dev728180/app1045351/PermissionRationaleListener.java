/*
 * Shows the storage-permission rationale dialog's button handling: only the positive button asks
 * the system for external storage write access, and the activity's result callback receives the
 * outcome.
 */
package com.ixlerel.dev728180.app1045351;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    final Photogallery_1606746278_41c1372b1c activity;
    PermissionRationaleListener(Photogallery_1606746278_41c1372b1c activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positive button was clicked, request the permission.
        if (which == DialogInterface.BUTTON_POSITIVE) {
                // The request code is read from the activity at click time, so the activity must
                // set permissionRequestCode before it shows the dialog.
                ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                activity.permissionRequestCode);
        }
    }
}
