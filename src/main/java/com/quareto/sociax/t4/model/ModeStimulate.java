/*
 * Builds an entry from a JSON object carrying user, amount and status data, copying each key into
 * the same-named field only when the key is present. Eight keys are read as strings and five as
 * ints, so amount and user_type stay text while ptime, uid, status and the two benefit ids are
 * numeric. Absent keys leave null or 0. checkValid always returns false and getUserface returns
 * null, even though avatar_small is parsed.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONObject;

public class ModeStimulate extends SociaxItem {
    private String type_str;
    /**
     * Kept alongside the int ptime below; the two come from separate JSON keys and neither is
     * derived from the other.
     */
    private String ptime_str;
    /**
     * Held as a string, so the value is kept as text and no number parsing or rounding happens
     * here.
     */
    private String amount;
    private String withdraw_status;
    private String uname;
    private String avatar_small;
    /**
     * A string here, while ModeDonate reads the same user_type key as an int.
     */
    private String user_type;
    private String content_title;
    private int ptime;
    private int uid;
    /**
     * benefit_content_type and benefit_content_id are set independently; nothing ties one to the
     * other or checks that both are present.
     */
    private int benefit_content_type;
    private int benefit_content_id;
    private int status;

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getPtime_str() {
        return ptime_str;
    }

    public void setPtime_str(String ptime_str) {
        this.ptime_str = ptime_str;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public int getPtime() {
        return ptime;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getBenefit_content_type() {
        return benefit_content_type;
    }

    public void setBenefit_content_type(int benefit_content_type) {
        this.benefit_content_type = benefit_content_type;
    }

    public int getBenefit_content_id() {
        return benefit_content_id;
    }

    public void setBenefit_content_id(int benefit_content_id) {
        this.benefit_content_id = benefit_content_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ModeStimulate(JSONObject jsonObj) {
        // A single try covers all reads, so the first failing key, for example a non-numeric
        // status, stops parsing there: keys earlier in this list are set and later ones stay at
        // their defaults. A null jsonObj is caught the same way, leaving every field at its
        // default.
        try {

            if (jsonObj.has("type_str"))
                setType_str(jsonObj.getString("type_str"));
            if (jsonObj.has("ptime_str"))
                setPtime_str(jsonObj.getString("ptime_str"));
            if (jsonObj.has("amount"))
                setAmount(jsonObj.getString("amount"));
            if (jsonObj.has("withdraw_status"))
                setWithdraw_status(jsonObj.getString("withdraw_status"));
            if (jsonObj.has("uname"))
                setUname(jsonObj.getString("uname"));
            if (jsonObj.has("avatar_small"))
                setAvatar_small(jsonObj.getString("avatar_small"));
            if (jsonObj.has("user_type"))
                setUser_type(jsonObj.getString("user_type"));
            if (jsonObj.has("content_title"))
                setContent_title(jsonObj.getString("content_title"));
            if (jsonObj.has("ptime"))
                setPtime(jsonObj.getInt("ptime"));
            if (jsonObj.has("uid"))
                setUid(jsonObj.getInt("uid"));
            if (jsonObj.has("benefit_content_type"))
                setBenefit_content_type(jsonObj.getInt("benefit_content_type"));
            if (jsonObj.has("benefit_content_id"))
                setBenefit_content_id(jsonObj.getInt("benefit_content_id"));
            if (jsonObj.has("status"))
                setStatus(jsonObj.getInt("status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public String getUserface() {
        return null;
    }
}
