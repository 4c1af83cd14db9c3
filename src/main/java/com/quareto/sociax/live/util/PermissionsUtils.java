/*
 * Runtime permission helper built around one shared instance and the single callback it stores.
 * chekPermissions stores the callback, then either reports success at once or asks only for the
 * missing permissions under request code 100. The screen's permission result must then be passed
 * to onRequestPermissionsResult, which picks pass or forbit. Because only one callback is held, a
 * second check made before the first result arrives replaces the first callback.
 */
package com.quareto.sociax.live.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：chekPermissions 申请缺少的权限，全部授予时回调 passPermissons，否则 forbitPermissons。
 * 界面要把 onRequestPermissionsResult 转给这里。
 */
public class PermissionsUtils {
    /**
     * A result arriving under any other request code is ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;
    /**
     * Replaced on every chekPermissions call. If no check has run yet it is null, and results are
     * then dropped.
     */
    private IPermissionsResult permissionsResult;

    /**
     * Created on first use; every later caller gets the same instance, so all screens share its
     * stored callback.
     */
    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
        // Below API 23 permissions are granted at install time, so success is reported without
        // asking.
        if (Build.VERSION.SDK_INT < 23) {
            permissionsResult.passPermissons();
            return;
        }
        // Only permissions not yet granted are requested. For example, if camera is granted and
        // audio is not, only audio is asked for.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // If everything is already granted, no dialog is shown and pass is called synchronously
        // before this method returns.
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            // The answer arrives later through the Activity's own callback, which has to forward
            // it to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // The result arrays are empty when the request is interrupted; that case counts as a
        // refusal.
        if (grantResults.length == 0) {
            permissionsResult.forbitPermissons();
            return;
        }
        // One denial is enough. For example, {GRANTED, DENIED} calls forbit once and stops, so
        // pass is never called.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionsResult.forbitPermissons();
                return;
            }
        }
        permissionsResult.passPermissons();
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
