/*
 * Hosts a WebView that loads the URL passed in the "event" extra and attaches a request header
 * holding an encoded login token for the current user. It also offers a share popup. ZJH5 puts
 * uid, token, secret token and a SHA-1 signature into an Obj, serializes it with Gson, then
 * URL-encodes and Base64-encodes the result. It then Base64-encodes that value again between
 * appKey and secret. getSecurityAppKey, encryptToSHA and byte2hex produce the signature. Sharing
 * requires a logged-in user; if there is none, the login screen opens instead.
 */
package com.quareto.sociax.t4.android.consumersecurity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowChunlianWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ActivityChunLianWebView extends QuaretoAbscractActivity {
    private WebView web_view;
    private ImageView image_back;
    private TextView tv_share;
    /**
     * Read from the intent in onCreate. event is the first URL loaded, and all four values are
     * passed to the share popup.
     */
    private String event, eventTitle, eventContent, eventImg;
    private PopupWindowChunlianWeb popup;
    // 秘钥
    public static String appKey = "";
    public static String secret = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title bar is built here; the layout supplies its own back and share views.
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        event = intent.getStringExtra("event");
        eventTitle = intent.getStringExtra("eventTitle");
        eventContent = intent.getStringExtra("eventContent");
        eventImg = intent.getStringExtra("eventImg");
        initview();
        initListener();
    }

    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_share = (TextView) findViewById(R.id.tv_share);
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true); // 支持js功能
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setUseWideViewPort(true); // 支持双击放大缩小
        web_view.getSettings().setLoadWithOverviewMode(true);

        Map<String, String> extraParams = new HashMap<String, String>();
        // The header value is computed once, for this first load only. Later navigations through
        // shouldOverrideUrlLoading call loadUrl without extra headers.
        extraParams.put("", ZJH5());
        web_view.loadUrl(event, extraParams);

        // Returning true after reloading the URL in the same view keeps clicked links inside this
        // WebView.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    // The popup is built lazily on the first tap and then reused, so it keeps the
                    // uid and event values from that moment.
                    if (popup == null) {
                        popup = new PopupWindowChunlianWeb(ActivityChunLianWebView.this,Quareto.getMy().getUid(),event,eventTitle,eventContent,eventImg);
                    }
                    popup.showBottom(tv_share);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityChunLianWebView.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_chunlian;
    }

    @Override
    public String getTitleCenter() {
        return "";
    }


    /**
     * Worked trace: Gson turns Obj into JSON such as {"uid":"42","ot":…,"ots":…,"sign":…},
     * URLEncoder escapes it, and Base64 encodes the escaped text without line breaks. appKey and
     * secret are then placed before and after that text, and the whole string is Base64-encoded
     * again. Gson omits null fields by default, so a null token drops its key.
     */
    public String ZJH5() {
        String uid = String.valueOf(Quareto.getMy().getUid());
        ActivityChunLianWebView.Obj obj = new ActivityChunLianWebView.Obj();
        String ot = Quareto.getMy().getToken();
        String ots = Quareto.getMy().getSecretToken();
        obj.setOt(ot);
        obj.setOts(ots);
        obj.setUid(uid);
        obj.setSign(ActivityChunLianWebView.getSecurityAppKey());
        String json = new Gson().toJson(obj);
        ActivityChunLianWebView.Base64Utils base64Utils = new ActivityChunLianWebView.Base64Utils();
        // The single-argument encode uses the platform default charset.
        String url = URLEncoder.encode(json);
        String feedToken = base64Utils.getBase64(url);
        feedToken = base64Utils.getBase64(appKey+feedToken+secret);
        return feedToken;
    }

    /**
     * 生成签名值
     * sign=sha1(secret+ot+ots+("uid"+uid)+secret)
     * ot 登录后返回的token
     * ots 登录后token secret
     * secret 认证秘钥
     */
    public static String getSecurityAppKey() {
        String appKey = "";
        String ot = "" + Quareto.getMy().getToken();
        String ots = "" + Quareto.getMy().getSecretToken();
        String uid = "uid" + Quareto.getMy().getUid();

        appKey = ot + ots + uid;

        return encryptToSHA(secret + appKey + secret);
    }

    // 计算sha1，返回十六进制串
    public static String encryptToSHA(String info) {
        // Hashes info's bytes in the platform default charset and produces a 20-byte SHA-1 digest.
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byte2hex(digesta);
    }

    /**
     * 二行制转字符串
     *
     * @param b
     * @return
     */
    public static String byte2hex(final byte[] b) {
        // Each byte is masked with 0xFF so that negative bytes become 0–255 instead of
        // sign-extending. For example, (byte) -1 becomes "ff".
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs;
    }


    /**
     * H5 页面所需的登录参数
     */
    public class Obj {
        private String uid;
        private String ot;
        private String ots;
        // 传输用户身份认证密钥
        private String sign;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getOt() {
            return ot;
        }

        public void setOt(String ot) {
            this.ot = ot;
        }

        public String getOts() {
            return ots;
        }

        public void setOts(String ots) {
            this.ots = ots;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    /**
     * Both methods use NO_WRAP, so encoded output has no line breaks. A null input returns an
     * empty string instead of throwing.
     */
    public class Base64Utils {

        public String getBase64(String str) {
            byte[] b = null;
            String s = "";
            if (null != str) {
                try {
                    b = str.getBytes("utf-8");
                    s = new String(Base64.encode(b, Base64.NO_WRAP), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return s;
        }

        public String getFromBase64(String str) {
            byte[] b = null;
            String s = "";
            if (null != str) {
                try {
                    b = Base64.decode(str, Base64.NO_WRAP);
                    s = new String(b, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return s;
        }
    }
}
