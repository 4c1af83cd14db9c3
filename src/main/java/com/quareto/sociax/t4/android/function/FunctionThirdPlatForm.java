/*
 * Wraps one ShareSDK Platform for sharing and authorization and serves as its action listener.
 * Every doShare* method goes through share, which fills one ShareParams, registers this object and
 * calls platform.share; doLogin registers the same listener and asks the platform for the user.
 * onComplete splits on the action. A share ends with a toast. An authorization either posts the
 * platform user id as a WxEvent when tixianType is 1, or signs in to the site through
 * loginOnServer. Outcomes reach the optional ListenerSociax and, after a site sign-in, the hosting
 * Activity.
 */
package com.quareto.sociax.t4.android.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.android.Listener.ListenerSociax;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.entity.WxEvent;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 第三方平台（微信、朋友圈、QQ、QQ空间、新浪微博）：分享与授权登录（授权后用平台账号登录本站）。
 * 结果由 ListenerSociax 回报；分享结果以 Toast 提示。
 */
public class FunctionThirdPlatForm implements PlatformActionListener {
    private Context context;
    private Platform platform;
    private ListenerSociax listener;
    /** 分享类型，交给 ShareParams */
    private int type;
    /** 1：微信授权用于提现，授权得到的 openid 以 WxEvent 发出 */
    private int tixianType;

    public FunctionThirdPlatForm(Context context, Platform platform) {
        this.context = context;
        this.platform = platform;
    }

    public void setListenerSociax(ListenerSociax listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTixianType(int tixianType) {
        this.tixianType = tixianType;
    }

    /**
     * 授权并取得平台用户信息
     */
    public void doLogin() {
        // share sets the same listener, so whichever method was called last receives the callbacks
        // through onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /** 站点地址（site_url 第 4 项），分享内容没有链接时链到这里 */
    private String siteUrl() {
        return context.getResources().getStringArray(R.array.site_url)[3];
    }

    private void share(String title, String text, String imageUrl, String imagePath, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // type is 0 unless setType was called first.
        sp.setShareType(type);
        sp.setTitle(title);
        // The same url serves as both the title link and the content link; null parts are passed
        // on unchanged, so a share may carry only an image path.
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setImagePath(imagePath);
        sp.setUrl(url);
        sp.setSite(context.getString(R.string.app_name));
        sp.setSiteUrl(siteUrl());
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /** 分享本地图片 */
    public void doShareImage(String path) {
        share(null, null, null, path, null);
    }

    public void doShareWeibo(String imagestr, String id, String title) {
        // The title doubles as the body text, and the link is the site address.
        share(title, title, imagestr, null, siteUrl());
    }

    public void doShareVote(String imagestr, String id, String title, String intro, int type) {
        share(title, intro, imagestr, null, siteUrl());
    }

    public void doShareRead(String imagestr, String id, String title, String content) {
        share(title, content, imagestr, null, siteUrl());
    }

    /** 分享拍卖海报图片 */
    public void doShareAuction(String path, String title) {
        share(title, title, null, path, null);
    }

    public void doShareAuction(int type) {
        share(context.getString(R.string.app_name), null, null, null, siteUrl());
    }

    public void doShareChunLian(int id, String url, String title, String cont, String img) {
        share(title, cont, img, null, url);
    }

    public void doShareAuctionDetailsTwo(String text, String url) {
        share(text, text, null, null, url);
    }

    public void doShareAuctionDetails(String image_url, String id, String title, String detail) {
        share(title, detail, image_url, null, siteUrl());
    }

    public void doShareAuctionDetails(String image_url, String id, String title) {
        // Falls back to the title as the detail text.
        doShareAuctionDetails(image_url, id, title, title);
    }

    public void doShareAuctionDetails(String image_url, String id, String title, boolean detail) {
        // Takes the same path as the three-argument form, whatever detail is.
        doShareAuctionDetails(image_url, id, title, title);
    }

    public void doShareExhibition(String imagestr, String url, String title) {
        share(title, title, imagestr, null, url);
    }

    public void doSharePaintDetails(String image_url, String id, String title, boolean detail, String storeName, String pic) {
        // Sends both a network image and a local image path, with the store name as the text.
        share(title, storeName, image_url, pic, siteUrl());
    }

    /** 邀请好友：分享我的主页链接 */
    public void doShareInvite() {
        String code = Quareto.getMy().getDcode();
        // Needs a current user from Quareto.getMy(); the link is the site address, a slash, and
        // that user's code.
        share(context.getString(R.string.app_name), null, null, null, siteUrl() + "/" + code);
    }

    /** 分享公众号关注链接 */
    public void doShareGZ(String url, String title) {
        share(title, title, null, null, url);
    }

    public void doShareLive(String cover, String roomId, String title, String url) {
        share(title, title, cover, null, url);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Share results stop here; every other action is handled as an authorization result.
        if (action == Platform.ACTION_SHARE) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tixianType == 1) {
            // Withdrawal mode: only the platform user id is forwarded through EventBus, and no
            // site sign-in happens.
            EventBus.getDefault().post(new WxEvent(platform.getDb().getUserId()));
            if (listener != null) {
                listener.onTaskSuccess();
            }
            return;
        }
        // The platform name, user id and token identify the account to the site.
        loginOnServer(platform.getName(), platform.getDb().getUserId(), platform.getDb().getToken());
    }

    /**
     * 用第三方平台的账号登录本站：取得本站用户后保存为当前用户并关闭登录页
     */
    private void loginOnServer(final String type, final String typeUid, final String accessToken) {
        ApiHttpClient.execute(new ApiHttpClient.Request() {
            @Override
            public Object run() throws Exception {
                JSONObject result = new JSONObject(new Api.Oauth().thirdLogin(type, typeUid, accessToken));
                // A missing status counts as 1, so only an explicit other value fails. For
                // example, {"status":0,"msg":"..."} throws an ApiException carrying that msg,
                // which reaches onError.
                if (result.optInt("status", 1) != 1) {
                    throw new ApiException(result.optString("msg"));
                }
                // User fields come from data when it is present, otherwise from the whole
                // response.
                return new ModelUser(result.has("data") ? result.getJSONObject("data") : result);
            }
        }, new ApiHttpClient.HttpResponseListener() {
            @Override
            public void onSuccess(Object result) {
                ModelUser user = (ModelUser) result;
                // Becomes the current user in memory and is saved to the local user table; the
                // user name is added to the site user list only if it is not already there.
                Quareto.setMy(user);
                UserSqlHelper sqlHelper = UserSqlHelper.getInstance(context);
                sqlHelper.addUser(user, true);
                if (!sqlHelper.hasUname(user.getUserName())) {
                    sqlHelper.addSiteUser(user.getUserName());
                }
                if (listener != null) {
                    listener.onTaskSuccess();
                }
                // Only for an Activity context: it returns result code 11 with an empty Intent to
                // its caller and then closes.
                if (context instanceof Activity) {
                    ((Activity) context).setResult(11, new Intent());
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(Object error) {
                // The error is shown through String.valueOf, so a null error still produces a
                // toast.
                Toast.makeText(context, String.valueOf(error), Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onTaskError();
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // A share failure only shows a toast; an authorization failure also notifies the listener.
        if (action == Platform.ACTION_SHARE) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onTaskError();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling a share or an authorization both go to the listener, without a toast.
        if (listener != null) {
            listener.onTaskCancle();
        }
    }
}
