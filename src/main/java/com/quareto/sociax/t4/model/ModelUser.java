/*
 * User record with two ways in: the no-argument constructor for a parser that fills it through
 * setters, and a constructor that copies each present key of a server JSON object into the
 * matching field. Some keys are renamed on the way in, uname to userName and avatar_middle to
 * face, and is_follow and is_in_blacklist become booleans. The vip object is kept as JSON text and
 * turned into a Vip on the first getVip call, cached until setVip_json replaces the text.
 * checkValid accepts only a positive uid, and getUserface returns face.
 */
package com.quareto.sociax.t4.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息。登录用户整条存入本地用户库（fastjson），其他用户从服务器 JSON 构造。
 */
public class ModelUser extends SociaxItem {

    /**
     * uid 0 is the unset value and is exactly what checkValid rejects.
     */
    protected int uid;
    protected String userName;// uname
    protected String face;// 头像 avatar_middle
    protected String cover;// 个人主页封面
    protected String intro;// 简介
    protected String location;// 所在地
    protected String userTag;// 标签 user_tag
    protected String tags_new;
    protected String phone;
    protected String realname;// 实名
    protected String remark;// 备注名
    protected String dcode;// 个人网址
    protected String token;// oauth_token
    protected String secretToken;// oauth_token_secret
    /**
     * followed and isInBlackList default to false, so JSON without is_follow or is_in_blacklist
     * reads as not followed and not blocked.
     */
    protected boolean followed;// is_follow 1 已关注
    protected boolean isInBlackList;// is_in_blacklist 1 已拉黑
    protected int vip_level;
    /**
     * vip_json is the stored form of the vip data; the vip field below is only a cache built from
     * it.
     */
    protected String vip_json;// vip 原样保存，getVip() 由它构造
    /**
     * transient, and getVip is marked neither to serialize nor deserialize, so a user restored by
     * fastjson starts with vip null and getVip rebuilds it from vip_json.
     */
    private transient Vip vip;
    protected int agent;// 2 经纪人
    protected int artist;// 艺术家认证
    protected int base;// 实名认证
    protected int canIPublish;// 认证状态
    protected double caution_money;// 保证金
    /**
     * Count fields stay 0 when their keys are absent, the same as a real zero.
     */
    protected int album_pic_count;
    protected int auction_count;
    protected int goods_count;
    protected int feed_count;
    protected int post_count;
    protected int weiboCount;// weibo_count 分享数
    protected int followersCount;// following_count 关注数
    protected int followedCount;// follower_count 粉丝数
    protected String shareicon;// 分享图标

    /**
     * For parsers that create the object and then call setters; every field starts at its default.
     */
    public ModelUser() {
    }

    public ModelUser(JSONObject data) {
        // One try covers all fields: if a getInt throws, for example on uid given as "abc", the
        // remaining keys are skipped and keep their defaults while fields set before it stay set.
        try {
            // has() guards each key, so an absent key leaves the default instead of throwing.
            if (data.has("uid"))
                setUid(data.getInt("uid"));
            if (data.has("uname"))
                setUserName(data.getString("uname"));
            if (data.has("avatar_middle"))
                setFace(data.getString("avatar_middle"));
            if (data.has("cover"))
                setCover(data.getString("cover"));
            if (data.has("intro"))
                setIntro(data.getString("intro"));
            if (data.has("location"))
                setLocation(data.getString("location"));
            if (data.has("user_tag"))
                setUserTag(data.getString("user_tag"));
            if (data.has("tags_new"))
                setTags_new(data.getString("tags_new"));
            if (data.has("phone"))
                setPhone(data.getString("phone"));
            if (data.has("realname"))
                setRealname(data.getString("realname"));
            if (data.has("remark"))
                setRemark(data.getString("remark"));
            if (data.has("dcode"))
                setDcode(data.getString("dcode"));
            if (data.has("oauth_token"))
                setToken(data.getString("oauth_token"));
            if (data.has("oauth_token_secret"))
                setSecretToken(data.getString("oauth_token_secret"));
            // Only exactly 1 becomes true; 0, 2 or any other number gives false.
            if (data.has("is_follow"))
                setFollowed(data.getInt("is_follow") == 1);
            if (data.has("is_in_blacklist"))
                setIsInBlackList(data.getInt("is_in_blacklist") == 1);
            if (data.has("vip_level"))
                setVip_level(data.getInt("vip_level"));
            // optJSONObject yields null when vip is missing or not an object, so a string or
            // number vip is ignored; setVip_json stores the object as JSON text and drops any
            // cached Vip.
            if (data.optJSONObject("vip") != null)
                setVip_json(data.getJSONObject("vip").toString());
            // optInt falls back to the field's current value, still 0 during construction, so a
            // present but non-numeric agent leaves 0 instead of throwing as getInt would.
            if (data.has("agent"))
                setAgent(data.optInt("agent", agent));
            if (data.has("artist"))
                setArtist(data.optInt("artist", artist));
            if (data.has("base"))
                setBase(data.optInt("base", base));
            if (data.has("canIPublish"))
                setCanIPublish(data.optInt("canIPublish", canIPublish));
            // Same fallback for a double: "12.5" parses to 12.5, while "abc" leaves 0.0.
            if (data.has("caution_money"))
                setCaution_money(data.optDouble("caution_money", caution_money));
            if (data.has("album_pic_count"))
                setAlbum_pic_count(data.optInt("album_pic_count", album_pic_count));
            if (data.has("auction_count"))
                setAuction_count(data.optInt("auction_count", auction_count));
            if (data.has("goods_count"))
                setGoods_count(data.optInt("goods_count", goods_count));
            if (data.has("feed_count"))
                setFeed_count(data.optInt("feed_count", feed_count));
            if (data.has("post_count"))
                setPost_count(data.optInt("post_count", post_count));
            if (data.has("weibo_count"))
                setWeiboCount(data.optInt("weibo_count", weiboCount));
            // following_count 5 and follower_count 12 give getFollowersCount() 5 and
            // getFollowedCount() 12.
            if (data.has("following_count"))
                setFollowersCount(data.optInt("following_count", followersCount));
            if (data.has("follower_count"))
                setFollowedCount(data.optInt("follower_count", followedCount));
            if (data.has("shareicon"))
                setShareicon(data.getString("shareicon"));
        } catch (JSONException e) {
            // The exception is only printed; the partly filled user is still built, and if no uid
            // was read it fails checkValid.
            e.printStackTrace();
        }
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getTags_new() {
        return tags_new;
    }

    public void setTags_new(String tags_new) {
        this.tags_new = tags_new;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Returns the boolean read from is_in_blacklist, true only when it was 1.
     */
    public boolean getIsInBlackList() {
        return isInBlackList;
    }

    public void setIsInBlackList(boolean isInBlackList) {
        this.isInBlackList = isInBlackList;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getVip_json() {
        return vip_json;
    }

    public void setVip_json(String vip_json) {
        this.vip_json = vip_json;
        // Clears the cached Vip so the next getVip parses the new text; without this the old Vip
        // would keep being returned.
        this.vip = null;
    }

    /**
     * 会员信息，没有 vip 数据时为 0 级会员
     */
    @JSONField(serialize = false, deserialize = false)
    public Vip getVip() {
        // Built on first call and cached; a null vip_json is treated as an empty object.
        if (vip == null) {
            try {
                vip = new Vip(vip_json == null ? new JSONObject() : new JSONObject(vip_json));
            } catch (JSONException e) {
                // Text that is not valid JSON, such as "abc", falls back to an empty object
                // instead of propagating, so the method does not return null.
                vip = new Vip(new JSONObject());
            }
        }
        return vip;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public int getArtist() {
        return artist;
    }

    public void setArtist(int artist) {
        this.artist = artist;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getCanIPublish() {
        return canIPublish;
    }

    public void setCanIPublish(int canIPublish) {
        this.canIPublish = canIPublish;
    }

    public double getCaution_money() {
        return caution_money;
    }

    public void setCaution_money(double caution_money) {
        this.caution_money = caution_money;
    }

    public int getAlbum_pic_count() {
        return album_pic_count;
    }

    public void setAlbum_pic_count(int album_pic_count) {
        this.album_pic_count = album_pic_count;
    }

    public int getAuction_count() {
        return auction_count;
    }

    public void setAuction_count(int auction_count) {
        this.auction_count = auction_count;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getFeed_count() {
        return feed_count;
    }

    public void setFeed_count(int feed_count) {
        this.feed_count = feed_count;
    }

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public int getWeiboCount() {
        return weiboCount;
    }

    public void setWeiboCount(int weiboCount) {
        this.weiboCount = weiboCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    @Override
    public boolean checkValid() {
        // A user built from JSON without a uid, or with a non-numeric one, has uid 0 and fails
        // here.
        return uid > 0;
    }

    @Override
    public String getUserface() {
        // Reports face as the avatar, which stays null when the JSON had no avatar_middle.
        return face;
    }
}
