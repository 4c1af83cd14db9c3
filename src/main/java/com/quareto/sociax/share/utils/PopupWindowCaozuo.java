/*
 * Builds a bottom popup with a WeChat share button and a cancel button, and shares the manual as a
 * WeChat mini-program card. showBottom dims the activity window to half alpha and shows the popup.
 * Every dismissal, by button or outside tap, runs the dismiss listener that restores full alpha.
 * Tapping share first builds and sends the card in shareMini, choosing the mini-program path from
 * kind and cid, then the popup closes.
 */
package com.quareto.sociax.share.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quareto.sociax.t4.android.Quareto;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import cn.zhenji.R;

/**
 * 操作手册的分享弹窗：以小程序卡片分享给微信好友。
 * kind 1 为手册目录，kind 2 为 cid 对应的分类页。
 */
public class PopupWindowCaozuo implements View.OnClickListener {
    private Activity activity;
    private String title;
    private String url;
    private int kind;
    private int cid;
    private PopupWindow mPopupWindow;

    public PopupWindowCaozuo(Activity activity, String title, String url, int kind, int cid) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.kind = kind;
        this.cid = cid;
        // Inflated with a null parent because the PopupWindow supplies the size below.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_caozuo_share, null);
        view.findViewById(R.id.caozuo_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.caozuo_share_cancel).setOnClickListener(this);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets a tap outside or the
        // back key dismiss the popup. Older platform versions ignore outside touches when no
        // background drawable is set.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dim from showBottom on every dismissal path.
                setAlpha(1f);
            }
        });
    }

    public void showBottom(View parent) {
        setAlpha(0.5f);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.caozuo_share_wechat) {
            shareMini();
        }
        // Runs for both buttons, so share and cancel each close the popup.
        mPopupWindow.dismiss();
    }

    private void shareMini() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // Any kind other than 1 takes the category path. Example: kind 2, cid 7 and uid 35 give
        // pages/handbook/cate?cid=7&ii=35.
        if (kind == 1) {
            miniProgramObj.path = "pages/handbook/index?ii=" + Quareto.getMy().getUid();
        } else {
            miniProgramObj.path = "pages/handbook/cate?cid=" + cid + "&ii=" + Quareto.getMy().getUid();
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = "小程序";
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_mini);
        // The thumbnail is scaled to 90 by 90 before conversion to bytes, which keeps the card's
        // image data small.
        msg.thumbData = BitmapUtils.bitmapTobytes(Bitmap.createScaledBitmap(bmp, 90, 90, true));
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction string.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = 0;
        wxapi.sendReq(req);
    }
}
