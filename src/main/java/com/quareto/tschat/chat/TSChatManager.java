/*
 * Builds and fires the intent that opens the chat page, naming the activity by a class-name string
 * so that this module compiles without it. chatIntent sets the shared extras. The two single-chat
 * entry points start the page from Quareto.getContext(), and createSingleChatNew also adds the
 * item extras.
 */
package com.quareto.tschat.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quareto.sociax.t4.android.Quareto;

/**
 * 聊天模块的入口：打开与某人的私聊页。私聊页是应用里 ActivityChatDetail 的子类（它把名片、商品、订单的
 * 点击转到应用自己的页面），按类名打开，聊天模块不依赖应用的页面。
 * 私聊页读的 extra："uid"、"uname"、"face"、"remark"；带商品或订单时另有 "item_id"、"item_type"
 * （1 作品、2 商品、3 拍品、5 秒杀作品、6 画材、100 订单）。
 */
public class TSChatManager {
    /**
     * If no activity of this name is declared, setClassName still succeeds, and the failure only
     * shows when startActivity runs, as an ActivityNotFoundException.
     */
    static final String CHAT_ACTIVITY = "com.quareto.sociax.t4.android.chat.ActivityChat";

    private static Intent chatIntent(Context context, int uid, String name, String face, String remark) {
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("uid", uid);
        intent.putExtra("uname", name);
        intent.putExtra("face", face);
        intent.putExtra("remark", remark);
        return intent;
    }

    /** 与 uid 私聊 */
    public static void createSingleChat(int uid, String name, String face, String remark) {
        Context context = Quareto.getContext();
        Intent intent = chatIntent(context, uid, name, face, remark);
        // Quareto.getContext() is only known to be a Context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an activity; createChat starts
        // from an Activity and so needs no flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 由 myUid 与 uid 就一件商品或一个订单（itemId，类型 itemType）私聊，聊天页可把它作为卡片发出 */
    public static void createSingleChatNew(int myUid, int itemId, int itemType, int uid, String name, String face, String intro) {
        Context context = Quareto.getContext();
        // intro goes into the "remark" extra, so the chat page shows it where createSingleChat's
        // remark would go.
        Intent intent = chatIntent(context, uid, name, face, intro);
        intent.putExtra("item_id", itemId);
        intent.putExtra("item_type", itemType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 打开私聊页，不指定对方（聊天页列出会话） */
    public static void createChat(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, CHAT_ACTIVITY);
        activity.startActivity(intent);
    }

    /** 退出登录时调用。消息经服务器接口收发，不保持连接，没有要断开的 */
    public static void close() {
    }
}
