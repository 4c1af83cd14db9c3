/*
 * The application object keeps the logged-in user and related session values in static fields, so
 * any class can read them without a Context. The logged-in user is loaded lazily from
 * UserSqlHelper by HasLoginUser. setMy and stopService are the two places that change it. Per-user
 * data such as MyData is derived on demand from the current user and dropped whenever the user
 * changes. A static draft database can be opened and closed repeatedly.
 */
package com.quareto.sociax.t4.android;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.db.WeiboDraftSqlHelper;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.model.MyData;

/**
 * 应用：当前登录用户及其会员等级、购物车数量、签到信息等全局数据，本地用户库，各 Api 入口。
 */
public class Quareto extends Application {
    /**
     * Set in onCreate; getApplication and getContext return null before that.
     */
    private static Quareto application;
    private static ModelUser my;
    /** 当前用户的资料，由 my 得出 */
    private static MyData myData;
    private static int vip;
    private static int cartnum;
    /** 发起微信支付的页面（1 下单 ... 11 订单详情），支付结果页据此返回 */
    private static int wxsum;
    private static String shareicon;
    private static Object checkInfo;

    private UserSqlHelper userSql;
    private static WeiboDraftSqlHelper weiboDraftSQL;
    private Api.Oauth api = new Api.Oauth();
    private Api.Shop shopApi = new Api.Shop();
    private Api.Public publicApi = new Api.Public();
    private Api.Users users = new Api.Users();
    private Api.GiftApi apiGift = new Api.GiftApi();
    private Api.Certification certification = new Api.Certification();
    private Api.Sites sites = new Api.Sites();
    private Api.WeiboApi weiboApi = new Api.WeiboApi();
    private Api.Statuses statuses = new Api.Statuses();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Utils.init must run before anything uses that utility library.
        Utils.init(this);
        initApi();
        // 启动时取出上次登录的用户（推送等冷启动直接读 getMy()）
        HasLoginUser();
    }

    public static Quareto getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 初始化服务器接口（服务器地址取 site_url）
     */
    public void initApi() {
        Api.init(this);
    }

    public Api.Oauth getApi() {
        return api;
    }

    public Api.Shop getShopApi() {
        return shopApi;
    }

    public Api.Public getPublicApi() {
        return publicApi;
    }

    public Api.Users getUsers() {
        return users;
    }

    public Api.GiftApi getApiGift() {
        return apiGift;
    }

    public Api.Certification getCertification() {
        return certification;
    }

    public Api.Sites getSites() {
        return sites;
    }

    public Api.WeiboApi getWeiboApi() {
        return weiboApi;
    }

    public Api.Statuses getStatuses() {
        return statuses;
    }

    /**
     * 是否有登录用户：内存中没有时从本地用户库取出上次登录的用户
     */
    public boolean HasLoginUser() {
        // The first call after start or logout reads the local database. Later calls return true
        // from memory until stopService clears my.
        if (my != null) {
            return true;
        }
        ModelUser user = getUserSql().getLoginedUser();
        if (user == null) {
            return false;
        }
        setMy(user);
        return true;
    }

    public static ModelUser getMy() {
        return my;
    }

    public static void setMy(ModelUser user) {
        my = user;
        // Dropping the cached MyData forces getMyData to rebuild it from the new user.
        myData = null;
        // Setting a null user leaves vip at its previous value; stopService is the place that
        // zeroes it.
        if (user != null) {
            vip = user.getVip_level();
        }
    }

    /**
     * 当前用户的资料（简介、入驻状态、发布资格、会员）；没有登录用户时为 null
     */
    public static MyData getMyData() {
        // Built once per user from my's fields, with the vip JSON parsed by fastjson. It stays
        // cached until setMy or stopService clears it.
        if (myData == null && my != null) {
            myData = new MyData();
            myData.setUid(my.getUid());
            myData.setIntro(my.getIntro());
            myData.setArtist(my.getArtist());
            myData.setAgent(my.getAgent());
            myData.setCanIPublish(my.getCanIPublish());
            myData.setVip(JSON.parseObject(my.getVip_json(), MyData.VipBean.class));
        }
        return myData;
    }

    public static int getVip() {
        return vip;
    }

    public static void setVip(int v) {
        vip = v;
    }

    public static int getCartnum() {
        return cartnum;
    }

    public static void setCartnum(int num) {
        cartnum = num;
    }

    public static int getWxsum() {
        return wxsum;
    }

    public static void setWxsum(int sum) {
        wxsum = sum;
    }

    public static String getShareicon() {
        return shareicon;
    }

    public static void setShareicon(String icon) {
        shareicon = icon;
    }

    public static Object getCheckInfo() {
        return checkInfo;
    }

    public static void setCheckIn(Object info) {
        checkInfo = info;
    }

    public UserSqlHelper getUserSql() {
        // Created lazily, once per application instance.
        if (userSql == null) {
            userSql = new UserSqlHelper(this);
        }
        return userSql;
    }

    /** 发布作品的草稿库 */
    public static WeiboDraftSqlHelper getWeiboDraftSQL() {
        if (weiboDraftSQL == null) {
            // Opened with the application context, so this requires onCreate to have run.
            weiboDraftSQL = new WeiboDraftSqlHelper(application);
        }
        return weiboDraftSQL;
    }

    /** 关闭草稿库（发布页关闭时） */
    public static void closeDb() {
        if (weiboDraftSQL != null) {
            weiboDraftSQL.close();
            // Nulling the field makes the next getWeiboDraftSQL open a new helper.
            weiboDraftSQL = null;
        }
    }

    /**
     * 退出登录时结束当前用户的会话：清除内存和本地库中的登录用户
     */
    public void stopService() {
        // cartnum, wxsum and shareicon are left as they are. Only the user, its derived data, vip
        // and checkInfo are cleared.
        my = null;
        myData = null;
        vip = 0;
        checkInfo = null;
        getUserSql().clearLogin();
    }

    public void displayImage(String url, ImageView imageView) {
        // Glide with the application context ties these loads to the app's lifecycle rather than
        // any page's.
        Glide.with(this).load(url).into(imageView);
    }

    public void displayDrawable(int resId, ImageView imageView) {
        Glide.with(this).load(resId).into(imageView);
    }
}
