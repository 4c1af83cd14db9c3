/*
 * Builds a donation-list entry from a JSON object, copying each known key into its field only when
 * the key is present, so absent keys leave Java defaults (null or 0). getUserface exposes the
 * small avatar as the user image for SociaxItem, and checkValid always returns false.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONObject;

public class ModeDonate extends SociaxItem {
    private String uname;
    private String avatar_small;
    private int user_type;
    private int uid;
    private String ptime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public ModeDonate(JSONObject jsonObj) {
        // One try wraps all reads: a value that cannot be read as a number, such as a non-numeric
        // uid, throws and is printed, and the later fields stay unset. A null jsonObj fails on the
        // first has call and is caught the same way.
        try {
            if (jsonObj.has("uname"))
                setUname(jsonObj.getString("uname"));
            if (jsonObj.has("uid"))
                setUid(jsonObj.getInt("uid"));

            if (jsonObj.has("ptime"))
                setPtime(jsonObj.getString("ptime"));

            if (jsonObj.has("avatar_small"))
                setAvatar_small(jsonObj.getString("avatar_small"));

            if (jsonObj.has("user_type"))
                setUser_type(jsonObj.getInt("user_type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same value as getAvatar_small.
     */
    @Override
    public String getUserface() {
        return avatar_small;
    }

    @Override
    public boolean checkValid() {
        return false;
    }


}
