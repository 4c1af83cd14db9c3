/*
 * Holds one post, filled through setters by the publishing page or from a server JSON object by
 * the JSONObject constructor. That constructor copies each key that is present and skips absent
 * ones, so their fields keep Java defaults. The attach array becomes ModelImageAttach items tagged
 * with this post's id, and an object under transpond_data is parsed recursively into sourceWeibo.
 * Any JSONException is rethrown as WeiboDataInvalidException, so a caller gets either a finished
 * record or an exception. checkValid accepts only a positive id, and hasImage, hasVideo and
 * isNullForTranspond let views choose a layout.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.modle.UserApprove;
import com.quareto.sociax.t4.exception.WeiboDataInvalidException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条微博（艺术圈动态）。发布时由发布页填写，列表与详情从服务器 JSON 构造：
 * attach 为图片附件数组，transpond_data 为被转发的原微博，user_group 为发布者认证。
 */
public class ModelWeibo extends SociaxItem {

    /**
     * checkValid reads this id. It stays 0 for a post made with the no-argument constructor or
     * from JSON without feed_id, and such a post is invalid. Each image attachment also copies it
     * as a string.
     */
    private int weiboId;// feed_id
    private int uid;
    private String username;// uname
    /**
     * getUserface returns this value as the item's avatar.
     */
    private String user_icon;
    private int vip_level;
    private String remark;
    private String content;
    private String type;
    /**
     * Read with getInt, so a publish_time value that cannot be read as a number makes the whole
     * parse fail.
     */
    private int timestamp;// publish_time
    private String ctime;
    private String from;
    private int diggNum;// digg_count
    private int commentCount;// comment_count
    /**
     * True only when is_digg equals 1. It is kept apart from diggNum, so changing one does not
     * change the other.
     */
    private boolean digg;
    private int isRepost;// is_repost
    /**
     * Holds the raw is_del number as parsed, not a boolean.
     */
    private int weiboIsDelete;// is_del
    private int following;
    private String space_privacy;
    private int is_auction;
    private int goods_id;
    private int on_sale;
    private String latitude;
    private String longitude;
    private String address;
    private int cid;
    private int sell;
    private String shoptitle;
    /**
     * Parsed as a double and narrowed to float, so a price such as 0.1 is stored as the nearest
     * float value. The upload service sends this float back.
     */
    private float price;
    private int width;
    private int height;
    private int category_id;
    private String code;
    private int has_scene;
    private int agent_id;
    /**
     * The JSON constructor never reads this field. Only setAuthorName sets it, and the upload
     * service sends it.
     */
    private String authorName;// 作者名
    /**
     * The JSON constructor never reads this field. Only setAuthor sets it, and the upload service
     * sends it.
     */
    private String author;// 关于作者
    /**
     * Null when the JSON had no attach key, and an empty list when attach was an empty array.
     * hasImage treats both as no image.
     */
    private List<ModelImageAttach> attachImage;
    /**
     * The JSON constructor never fills this field; only setAttachVideo does.
     */
    private ModelVideo attachVideo;
    /**
     * The reposted original, built recursively from transpond_data. It is null when the post is
     * not a repost or when that value is not a JSON object.
     */
    private ModelWeibo sourceWeibo;
    /**
     * Built from the same JSON object as the post on every parse that completes.
     */
    private UserApprove usApprove;
    /**
     * Only the setter fills this field; both constructors leave it null.
     */
    private ListData<SociaxItem> commentList;
    /**
     * Only the setter fills this field; both constructors leave it null.
     */
    private ListData<ModelUser> diggUsers;

    public ModelWeibo() {
    }

    /**
     * Copies keys in the order written. feed_id must be read before the attach loop, because each
     * image copies weiboId at that moment.
     */
    public ModelWeibo(JSONObject data) throws WeiboDataInvalidException {
        // A null object is rejected here instead of failing at the first has() call.
        if (data == null) {
            throw new WeiboDataInvalidException();
        }
        try {
            // has() guards each key, so only keys present in data overwrite defaults. A key that
            // is present but cannot be converted, such as a non-numeric string read by getInt,
            // still throws JSONException and aborts the parse.
            if (data.has("feed_id"))
                setWeiboId(data.getInt("feed_id"));
            if (data.has("uid"))
                setUid(data.getInt("uid"));
            if (data.has("uname"))
                setUsername(data.getString("uname"));
            if (data.has("user_icon"))
                setUser_icon(data.getString("user_icon"));
            if (data.has("vip_level"))
                setVip_level(data.getInt("vip_level"));
            if (data.has("remark"))
                setRemark(data.getString("remark"));
            if (data.has("content"))
                setContent(data.getString("content"));
            if (data.has("type"))
                setType(data.getString("type"));
            if (data.has("publish_time"))
                setTimestamp(data.getInt("publish_time"));
            if (data.has("ctime"))
                setCtime(data.getString("ctime"));
            if (data.has("from"))
                setFrom(data.getString("from"));
            if (data.has("digg_count"))
                setDiggNum(data.getInt("digg_count"));
            if (data.has("comment_count"))
                setCommentCount(data.getInt("comment_count"));
            if (data.has("is_repost"))
                setIsRepost(data.getInt("is_repost"));
            if (data.has("is_del"))
                setWeiboIsDelete(data.getInt("is_del"));
            if (data.has("following"))
                setFollowing(data.getInt("following"));
            if (data.has("space_privacy"))
                setSpace_privacy(data.getString("space_privacy"));
            if (data.has("is_auction"))
                setIs_auction(data.getInt("is_auction"));
            if (data.has("goods_id"))
                setGoods_id(data.getInt("goods_id"));
            if (data.has("on_sale"))
                setOn_sale(data.getInt("on_sale"));
            if (data.has("latitude"))
                setLatitude(data.getString("latitude"));
            if (data.has("longitude"))
                setLongitude(data.getString("longitude"));
            if (data.has("address"))
                setAddress(data.getString("address"));
            if (data.has("cid"))
                setCid(data.getInt("cid"));
            if (data.has("sell"))
                setSell(data.getInt("sell"));
            if (data.has("shoptitle"))
                setShoptitle(data.getString("shoptitle"));
            if (data.has("price"))
                setPrice((float) data.getDouble("price"));
            if (data.has("width"))
                setWidth(data.getInt("width"));
            if (data.has("height"))
                setHeight(data.getInt("height"));
            if (data.has("category_id"))
                setCategory_id(data.getInt("category_id"));
            if (data.has("code"))
                setCode(data.getString("code"));
            if (data.has("has_scene"))
                setHas_scene(data.getInt("has_scene"));
            if (data.has("agent_id"))
                setAgent_id(data.getInt("agent_id"));
            // An is_digg of 1 gives true; 0, 2 or any other number gives false.
            if (data.has("is_digg"))
                setDigg(data.getInt("is_digg") == 1);
            if (data.has("attach")) {
                JSONArray attach = data.getJSONArray("attach");
                // A present attach key always replaces attachImage with a new list, even when the
                // array is empty. In that case the list is non-null but hasImage returns false.
                attachImage = new ArrayList<ModelImageAttach>();
                for (int i = 0; i < attach.length(); i++) {
                    // getJSONObject throws when an element is not an object, and that aborts the
                    // whole parse.
                    JSONObject img = attach.getJSONObject(i);
                    ModelImageAttach image = new ModelImageAttach();
                    // Example: feed_id 57 gives each image the weiboId "57"; without feed_id each
                    // image gets "0".
                    image.setWeiboId(String.valueOf(weiboId));
                    // optString returns an empty string for a missing key, so a missing size or
                    // URL does not abort the parse.
                    image.setSmall(img.optString("attach_small"));
                    image.setMiddle(img.optString("attach_middle"));
                    image.setOrigin(img.optString("attach_origin"));
                    image.setAttach_origin_width(img.optString("attach_origin_width"));
                    image.setAttach_origin_height(img.optString("attach_origin_height"));
                    attachImage.add(image);
                }
            }
            // The instanceof test skips a transpond_data that is an array, a string or JSON null,
            // and sourceWeibo then stays null. A nested object that fails to parse stops this
            // constructor as well.
            if (data.has("transpond_data") && data.get("transpond_data") instanceof JSONObject) {
                setSourceWeibo(new ModelWeibo(data.getJSONObject("transpond_data")));
            }
            setUsApprove(new UserApprove(data));
        } catch (JSONException e) {
            throw new WeiboDataInvalidException(e.getMessage());
        }
    }

    /**
     * True only when at least one image was parsed or set. A null list and an empty list both give
     * false.
     */
    public boolean hasImage() {
        return attachImage != null && !attachImage.isEmpty();
    }

    /**
     * Depends on setAttachVideo, so a post built only from JSON reports no video.
     */
    public boolean hasVideo() {
        return attachVideo != null;
    }

    /**
     * 没有被转发的原微博
     */
    public boolean isNullForTranspond() {
        // True when no transpond_data object was parsed and no source post was set.
        return sourceWeibo == null;
    }

    public int getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(int weiboId) {
        this.weiboId = weiboId;
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }
    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
    public int getDiggNum() {
        return diggNum;
    }

    public void setDiggNum(int diggNum) {
        this.diggNum = diggNum;
    }
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public boolean isDigg() {
        return digg;
    }

    /**
     * Changes only the flag. A caller that toggles a like must update diggNum itself.
     */
    public void setDigg(boolean digg) {
        this.digg = digg;
    }
    public int getIsRepost() {
        return isRepost;
    }

    public void setIsRepost(int isRepost) {
        this.isRepost = isRepost;
    }
    public int isWeiboIsDelete() {
        return weiboIsDelete;
    }

    public void setWeiboIsDelete(int weiboIsDelete) {
        this.weiboIsDelete = weiboIsDelete;
    }
    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }
    public String getSpace_privacy() {
        return space_privacy;
    }

    public void setSpace_privacy(String space_privacy) {
        this.space_privacy = space_privacy;
    }
    public int getIs_auction() {
        return is_auction;
    }

    public void setIs_auction(int is_auction) {
        this.is_auction = is_auction;
    }
    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }
    public String getShoptitle() {
        return shoptitle;
    }

    public void setShoptitle(String shoptitle) {
        this.shoptitle = shoptitle;
    }
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public int getHas_scene() {
        return has_scene;
    }

    public void setHas_scene(int has_scene) {
        this.has_scene = has_scene;
    }
    public int getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }
    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    public List<ModelImageAttach> getAttachImage() {
        return attachImage;
    }

    public void setAttachImage(List<ModelImageAttach> attachImage) {
        this.attachImage = attachImage;
    }
    public ModelVideo getAttachVideo() {
        return attachVideo;
    }

    public void setAttachVideo(ModelVideo attachVideo) {
        this.attachVideo = attachVideo;
    }
    public ModelWeibo getSourceWeibo() {
        return sourceWeibo;
    }

    public void setSourceWeibo(ModelWeibo sourceWeibo) {
        this.sourceWeibo = sourceWeibo;
    }
    public UserApprove getUsApprove() {
        return usApprove;
    }

    public void setUsApprove(UserApprove usApprove) {
        this.usApprove = usApprove;
    }
    public ListData<SociaxItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(ListData<SociaxItem> commentList) {
        this.commentList = commentList;
    }
    public ListData<ModelUser> getDiggUsers() {
        return diggUsers;
    }

    public void setDiggUsers(ListData<ModelUser> diggUsers) {
        this.diggUsers = diggUsers;
    }


    @Override
    public boolean checkValid() {
        return weiboId > 0;
    }

    @Override
    public String getUserface() {
        return user_icon;
    }
}
