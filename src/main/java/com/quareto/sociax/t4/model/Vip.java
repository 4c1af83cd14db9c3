/*
 * Builds a VIP record from a JSON object, reading level, title, icon and the three int fields
 * levelHDays, levelLDays and isH only when their keys exist. The class is Serializable, so
 * instances can go where a Serializable is required; checkValid always returns false and
 * getUserface returns null.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip用户信息
 */

public class Vip extends SociaxItem implements Serializable {

    protected int level;//vip等级
    protected String icon;//图标
    protected String title;


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Vip(JSONObject jsonObj) {
        // Only JSONException is caught: a bad value stops parsing at that key and keeps the fields
        // set before it, but a null jsonObj throws NullPointerException out of the constructor.
        try {
            if (jsonObj.has("level"))
                setLevel(jsonObj.getInt("level"));
            if (jsonObj.has("title"))
                setTitle(jsonObj.getString("title"));
            if (jsonObj.has("icon"))
                setIcon(jsonObj.getString("icon"));
            if (jsonObj.has("levelHDays"))
                setLevelHDays(jsonObj.getInt("levelHDays"));
            if (jsonObj.has("levelLDays"))
                setLevelLDays(jsonObj.getInt("levelLDays"));
            if (jsonObj.has("isH"))
                setIsH(jsonObj.getInt("isH"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Declared below the constructor but has no initializer, so the value set there stays.
     */
    private int levelHDays;

    public int getLevelHDays() {
        return levelHDays;
    }

    public void setLevelHDays(int levelHDays) {
        this.levelHDays = levelHDays;
    }

    private int levelLDays;

    public int getLevelLDays() {
        return levelLDays;
    }

    public void setLevelLDays(int levelLDays) {
        this.levelLDays = levelLDays;
    }

    private int isH;//是否可能晋升高级vip 如果达到要求，但还没成功晋升. 这个字段为1  1可晋升

    public int getIsH() {
        return isH;
    }

    public void setIsH(int isH) {
        this.isH = isH;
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
