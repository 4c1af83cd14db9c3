// Stands in for ShareSDK's Platform (share and third-party sign-in service, not rebuilt). No network and no
// target app: share and showUser answer the listener, on the main thread, as the SDK does when the platform's
// client app is not installed (onError with a client-not-installed exception). Each share is recorded
// (shared()) with the platform's name, for the test that made it.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final List<ShareParams> shared = new ArrayList<ShareParams>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** 授权并取得用户信息。 */
    public void showUser(String account) {
        clientMissing(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        params.platform = name;
        synchronized (shared) {
            shared.add(params);
        }
        clientMissing(ACTION_SHARE);
    }

    /** 至今交给各平台的分享内容，按先后。 */
    public static List<ShareParams> shared() {
        synchronized (shared) {
            return new ArrayList<ShareParams>(shared);
        }
    }

    private void clientMissing(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new ClientNotExistException(name));
            }
        });
    }

    /** 分享内容；没有客户端可交，只记下（shared()）。 */
    public static class ShareParams {
        public String platform, title, titleUrl, text, imageUrl, imagePath, url;

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }
    }

    /** 目标客户端未安装（SDK 里如 WechatClientNotExistException、QQClientNotExistException）。 */
    public static class ClientNotExistException extends Exception {
        public ClientNotExistException(String platform) {
            super(platform + " client is not installed");
        }
    }
}
