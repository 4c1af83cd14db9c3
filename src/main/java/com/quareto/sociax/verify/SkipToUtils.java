/*
 * Builds a prompt on the given activity whose positive button opens the authentication list
 * through ActivityStack and whose negative button only dismisses it; the title is passed as null.
 */
package com.quareto.sociax.verify;

import android.app.Activity;
import android.content.DialogInterface;

import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.view.AuthenListActivity;

/**
 * 发布资格（canIPublish）不是 2、3 时调用：提示先做艺术认证，“去认证”打开认证中心。
 */
public class SkipToUtils {

    /**
     * The listener keeps the activity it was given, so that activity must still be valid when the
     * button is pressed.
     */
    public static void SkipToActivityByFlag(final Activity activity) {
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(activity);
        builder.setMessage("发布前需要进行艺术认证", 18);
        builder.setTitle(null, 0);
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityStack.startActivity(activity, AuthenListActivity.class);
            }
        });
        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
    }
}
