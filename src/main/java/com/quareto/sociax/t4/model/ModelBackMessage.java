/*
 * Turns a submit response into a status and a message, and records any goods_id in shared static
 * state.
 */
package com.quareto.sociax.t4.model;

import org.json.JSONObject;

/**
 * 提交类接口的应答：status 1 成功，msg 提示文字。发布作品成功时应答带 goods_id，
 * 保存为最近发布的作品 id，供发布成功页使用。
 */
public class ModelBackMessage {

    /**
     * Static, so every instance shares it; it holds the id from the latest response carrying
     * goods_id, and responses without the key leave it unchanged.
     */
    private static int goods_id;
    private int status;
    private String msg;

    public ModelBackMessage(JSONObject data) {
        status = data.optInt("status");
        msg = data.optString("msg");
        if (data.has("goods_id")) {
            goods_id = data.optInt("goods_id");
        }
    }

    public static int getGoods_id() {
        return goods_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
