package com.quareto.sociax.t4.android;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.model.ModelUser;

/**
 * 应用：当前登录用户及其会员等级、购物车数量、签到信息等全局数据，本地用户库，各 Api 入口。
 */
public class Quareto extends Application {
    private static Quareto application;
    private static ModelUser my;
    private static int vip;
    private static int cartnum;
    /** 发起微信支付的页面（1 下单 ... 11 订单详情），支付结果页据此返回 */
    private static int wxsum;
    private static String shareicon;
    private static Object checkInfo;

    private UserSqlHelper userSql;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Quareto getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 是否有登录用户：内存中没有时从本地用户库取出上次登录的用户
     */
    public boolean HasLoginUser() {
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
        if (user != null) {
            vip = user.getVip_level();
        }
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
        if (userSql == null) {
            userSql = new UserSqlHelper(this);
        }
        return userSql;
    }

    /**
     * 退出登录时结束当前用户的会话：清除内存和本地库中的登录用户
     */
    public void stopService() {
        my = null;
        vip = 0;
        checkInfo = null;
        getUserSql().clearLogin();
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(this).load(url).into(imageView);
    }

    public void displayDrawable(int resId, ImageView imageView) {
        Glide.with(this).load(resId).into(imageView);
    }
}
