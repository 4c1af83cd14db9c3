/*
 * Gathers everything one home-page load returns into a single mutable object: event text and
 * image, live rooms, a vip int, slides, recommended feeds, three kinds of vote entries, weiba
 * entries, top and active users, one recommended auction and an official list. Every field has a
 * plain getter and setter, and no accessor validates what it stores. Most nested types are
 * declared inside this class, while live, slide and weiba entries reuse types from other packages.
 * Any field left unset reads as null, or as zero for ints.
 */
package com.quareto.sociax.t4.gson;

import com.quareto.sociax.live.model.HomeLiveBean;
import com.quareto.sociax.t4.model.ModelAds;
import com.quareto.sociax.t4.model.ModelWeiba;
import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：轮播、推荐动态、推荐艺术家、活跃用户、投票、推荐拍品等。
 */
public class PublicHomePage {

    /**
     * The four event fields are separate strings with nothing in code tying them together, so a
     * caller deciding whether to show an event must check each one for null itself.
     */
    private String event;
    private String eventTitle;
    private String eventContent;
    private String eventImg;
    /**
     * live reuses HomeLiveBean.LiveBean from the live package instead of PaintLive.LiveBean, so
     * the two room shapes are not interchangeable.
     */
    private List<HomeLiveBean.LiveBean> live;
    /**
     * vip is an int with no range enforced; the setter stores whatever it is given.
     */
    private int vip;
    /**
     * slideShow holds ModelAds entries from the t4 model package, whose shape is not declared
     * here.
     */
    private List<ModelAds> slideShow;
    private List<RecommendFeedsBean> recommendFeeds;
    /**
     * The three vote lists carry different element types. These three element classes are the only
     * Serializable ones in this class, so each can be placed into an Intent or Bundle extra on its
     * own.
     */
    private List<VoteInfo> voteInfo;
    private List<VoteWxInfo> voteWxInfo;
    private List<VoteGoingInfoBean> voteGoingInfo;
    /**
     * Only live, slideShow and indexWeiba point to types outside this class; every other field
     * uses a nested class below.
     */
    private List<ModelWeiba> indexWeiba;
    /**
     * topUserNew and activeUser are parallel lists of user cards built from two near-identical
     * classes, and filling one does not fill the other.
     */
    private List<TopUserNewBean> topUserNew;
    /**
     * auctionRecommend is a single object, not a list, so the page carries at most one recommended
     * auction, and it reads null when unset.
     */
    private AuctionRecommendBean auctionRecommend;
    /**
     * officialListNew uses its own small user shape, with agent and a big avatar, rather than the
     * card shape of the two user lists.
     */
    private List<OfficialListNewBean> officialListNew;
    private List<ActiveUserBean> activeUser;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getEventImg() {
        return eventImg;
    }

    public void setEventImg(String eventImg) {
        this.eventImg = eventImg;
    }

    /**
     * Returns the stored list itself, so a caller that sorts or trims it changes what every later
     * getLive call sees.
     */
    public List<HomeLiveBean.LiveBean> getLive() {
        return live;
    }

    /**
     * Stores the reference as given, with no copy and no null check, so passing null clears the
     * live list.
     */
    public void setLive(List<HomeLiveBean.LiveBean> live) {
        this.live = live;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public List<ModelAds> getSlideShow() {
        return slideShow;
    }

    public void setSlideShow(List<ModelAds> slideShow) {
        this.slideShow = slideShow;
    }

    public List<RecommendFeedsBean> getRecommendFeeds() {
        return recommendFeeds;
    }

    public void setRecommendFeeds(List<RecommendFeedsBean> recommendFeeds) {
        this.recommendFeeds = recommendFeeds;
    }

    public List<VoteInfo> getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(List<VoteInfo> voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<VoteWxInfo> getVoteWxInfo() {
        return voteWxInfo;
    }

    public void setVoteWxInfo(List<VoteWxInfo> voteWxInfo) {
        this.voteWxInfo = voteWxInfo;
    }

    public List<VoteGoingInfoBean> getVoteGoingInfo() {
        return voteGoingInfo;
    }

    public void setVoteGoingInfo(List<VoteGoingInfoBean> voteGoingInfo) {
        this.voteGoingInfo = voteGoingInfo;
    }

    public List<ModelWeiba> getIndexWeiba() {
        return indexWeiba;
    }

    public void setIndexWeiba(List<ModelWeiba> indexWeiba) {
        this.indexWeiba = indexWeiba;
    }

    public List<TopUserNewBean> getTopUserNew() {
        return topUserNew;
    }

    public void setTopUserNew(List<TopUserNewBean> topUserNew) {
        this.topUserNew = topUserNew;
    }

    public AuctionRecommendBean getAuctionRecommend() {
        return auctionRecommend;
    }

    public void setAuctionRecommend(AuctionRecommendBean auctionRecommend) {
        this.auctionRecommend = auctionRecommend;
    }

    public List<OfficialListNewBean> getOfficialListNew() {
        return officialListNew;
    }

    public void setOfficialListNew(List<OfficialListNewBean> officialListNew) {
        this.officialListNew = officialListNew;
    }

    public List<ActiveUserBean> getActiveUser() {
        return activeUser;
    }

    public void setActiveUser(List<ActiveUserBean> activeUser) {
        this.activeUser = activeUser;
    }

    /**
     * Has the same fields as TopUserNewBean except canIPublish, which only the top-user type has.
     * Each class declares its own FeedsBean, FollowStateBean and GoodsBean, so a value of one
     * cannot be assigned to the other's field without copying.
     */
    public static class ActiveUserBean {
        private String uname;
        private int vip_level;
        private String user_icon;
        private String avatar;
        /**
         * follow_state is an object wrapping the following int, so reading it takes
         * getFollow_state().getFollowing(), which throws NullPointerException when the object is
         * absent.
         */
        private FollowStateBean follow_state;
        private int uid;
        /**
         * goods and feeds are separate lists with no link between their indexes. Each goods entry
         * carries a list of pictures, while each feeds entry carries a single smallpic.
         */
        private List<GoodsBean> goods;
        private List<FeedsBean> feeds;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public FollowStateBean getFollow_state() {
            return follow_state;
        }

        /**
         * Replacing follow_state swaps the whole object. To change only following, call
         * setFollowing on the existing FollowStateBean.
         */
        public void setFollow_state(FollowStateBean follow_state) {
            this.follow_state = follow_state;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<FeedsBean> getFeeds() {
            return feeds;
        }

        public void setFeeds(List<FeedsBean> feeds) {
            this.feeds = feeds;
        }

        public static class FeedsBean {
            private String smallpic;
            private int feed_id;

            public String getSmallpic() {
                return smallpic;
            }

            public void setSmallpic(String smallpic) {
                this.smallpic = smallpic;
            }

            public int getFeed_id() {
                return feed_id;
            }

            public void setFeed_id(int feed_id) {
                this.feed_id = feed_id;
            }
        }

        /**
         * Wraps one int, and the class defines no meaning for its values, so callers decide what
         * each value stands for.
         */
        public static class FollowStateBean {
            private int following;

            public int getFollowing() {
                return following;
            }

            public void setFollowing(int following) {
                this.following = following;
            }
        }

        /**
         * Each goods entry holds a list of PicBean, so showing a thumbnail needs both the list and
         * its first element checked. A null or empty pic list has no picture to show.
         */
        public static class GoodsBean {
            private List<PicBean> pic;
            private int goods_id;

            public List<PicBean> getPic() {
                return pic;
            }

            public void setPic(List<PicBean> pic) {
                this.pic = pic;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            /**
             * This PicBean has only a smallpic string and is a different class from
             * AuctionRecommendBean.PicBean, which holds url, width and height. Code outside must
             * qualify which one it imports.
             */
            public static class PicBean {
                private String smallpic;

                public String getSmallpic() {
                    return smallpic;
                }

                public void setSmallpic(String smallpic) {
                    this.smallpic = smallpic;
                }
            }
        }
    }

    /**
     * stime and over_time are plain ints, and the class computes nothing from them, so any
     * duration or countdown is worked out by the caller.
     */
    public static class AuctionRecommendBean {
        private int auction_id;
        private PicBean pic;
        private String title;
        private int stime;
        private int over_time;
        private int view_count;

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        /**
         * Returns the nested PicBean object, or null when it was never set, so reading its url
         * needs a null check.
         */
        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getOver_time() {
            return over_time;
        }

        public void setOver_time(int over_time) {
            this.over_time = over_time;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public static class PicBean {
            /**
             * Width and height are ints, so a ratio such as 600/800 truncates to 0 in int math and
             * must be taken in float, giving 0.75. An unset width of 0 makes that float ratio
             * Infinity.
             */
            private int height;
            private int width;
            private String url;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * agent is an int that also appears on RecommendFeedsBean.UserInfoBean. This class gives a big
     * avatar string and no follow state.
     */
    public static class OfficialListNewBean {
        private String avatar_big;
        private String uname;
        private int agent;
        private int uid;

        public String getAvatar_big() {
            return avatar_big;
        }

        public void setAvatar_big(String avatar_big) {
            this.avatar_big = avatar_big;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getAgent() {
            return agent;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Each recommended feed ties attachments, the posting user and follow state to both a feed_id
     * and a goods_id. is_follow here is a plain int, not the FollowStateBean object used by the
     * user-card beans.
     */
    public static class RecommendFeedsBean {
        private List<AttachInfoBean> attach_info;
        /**
         * The type is written out as RecommendFeedsBean.UserInfoBean, which resolves to the nested
         * class below; no other UserInfoBean exists in this file.
         */
        private RecommendFeedsBean.UserInfoBean user_info;
        /**
         * publish_time is an int with no unit given here, and formatting it is left to the caller.
         */
        private int publish_time;
        private int is_follow;
        private int goods_id;
        private int feed_id;

        public List<AttachInfoBean> getAttach_info() {
            return attach_info;
        }

        public void setAttach_info(List<AttachInfoBean> attach_info) {
            this.attach_info = attach_info;
        }

        public RecommendFeedsBean.UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(RecommendFeedsBean.UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public int getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(int publish_time) {
            this.publish_time = publish_time;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(int feed_id) {
            this.feed_id = feed_id;
        }

        /**
         * Only the origin image carries a width and height. The small and middle strings have no
         * sizes, so layout that needs a ratio must take it from the origin fields.
         */
        public static class AttachInfoBean {
            private String attach_small;
            private int attach_origin_height;
            private int attach_origin_width;
            private String attach_origin;
            private String attach_middle;

            public String getAttach_small() {
                return attach_small;
            }

            public void setAttach_small(String attach_small) {
                this.attach_small = attach_small;
            }

            public int getAttach_origin_height() {
                return attach_origin_height;
            }

            public void setAttach_origin_height(int attach_origin_height) {
                this.attach_origin_height = attach_origin_height;
            }

            public int getAttach_origin_width() {
                return attach_origin_width;
            }

            public void setAttach_origin_width(int attach_origin_width) {
                this.attach_origin_width = attach_origin_width;
            }

            public String getAttach_origin() {
                return attach_origin;
            }

            public void setAttach_origin(String attach_origin) {
                this.attach_origin = attach_origin;
            }

            public String getAttach_middle() {
                return attach_middle;
            }

            public void setAttach_middle(String attach_middle) {
                this.attach_middle = attach_middle;
            }
        }

        public static class UserInfoBean {
            /**
             * uid identifies the user, while agent, canIPublish and vip_level are ints whose
             * ranges this class does not check.
             */
            private int agent;
            private int uid;
            /**
             * avatar is an AvatarBean object holding avatar_middle, whereas the active and top
             * user cards keep avatar as a plain string. Calling getAvatar().getAvatar_middle()
             * needs a null check on the outer object.
             */
            private AvatarBean avatar;
            private int canIPublish;
            private String uname;
            private int vip_level;
            private String user_icon;

            public int getAgent() {
                return agent;
            }

            public void setAgent(int agent) {
                this.agent = agent;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public int getCanIPublish() {
                return canIPublish;
            }

            public void setCanIPublish(int canIPublish) {
                this.canIPublish = canIPublish;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public String getUser_icon() {
                return user_icon;
            }

            public void setUser_icon(String user_icon) {
                this.user_icon = user_icon;
            }

            public static class AvatarBean {
                private String avatar_middle;

                public String getAvatar_middle() {
                    return avatar_middle;
                }

                public void setAvatar_middle(String avatar_middle) {
                    this.avatar_middle = avatar_middle;
                }
            }
        }
    }

    /**
     * Mirrors ActiveUserBean field for field and adds canIPublish. Its nested FeedsBean,
     * FollowStateBean, GoodsBean and PicBean repeat the same shapes as separate classes, so a
     * change to one list's shape has to be made in both places.
     */
    public static class TopUserNewBean {
        private String uname;
        private int vip_level;
        private String user_icon;
        private String avatar;
        private FollowStateBean follow_state;
        private int uid;
        private List<GoodsBean> goods;
        private List<FeedsBean> feeds;
        /**
         * canIPublish is an int with no allowed values defined here;
         * RecommendFeedsBean.UserInfoBean has a field of the same name.
         */
        private int canIPublish;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public FollowStateBean getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(FollowStateBean follow_state) {
            this.follow_state = follow_state;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<FeedsBean> getFeeds() {
            return feeds;
        }

        public void setFeeds(List<FeedsBean> feeds) {
            this.feeds = feeds;
        }

        public int getCanIPublish() {
            return canIPublish;
        }

        public void setCanIPublish(int canIPublish) {
            this.canIPublish = canIPublish;
        }

        /**
         * Duplicates ActiveUserBean.FeedsBean under a different outer class, so the two are
         * distinct types.
         */
        public static class FeedsBean {
            private String smallpic;
            private int feed_id;

            public String getSmallpic() {
                return smallpic;
            }

            public void setSmallpic(String smallpic) {
                this.smallpic = smallpic;
            }

            public int getFeed_id() {
                return feed_id;
            }

            public void setFeed_id(int feed_id) {
                this.feed_id = feed_id;
            }
        }

        public static class FollowStateBean {
            private int following;

            public int getFollowing() {
                return following;
            }

            public void setFollowing(int following) {
                this.following = following;
            }
        }

        public static class GoodsBean {
            private List<PicBean> pic;
            private int goods_id;

            public List<PicBean> getPic() {
                return pic;
            }

            public void setPic(List<PicBean> pic) {
                this.pic = pic;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public static class PicBean {
                private String smallpic;

                public String getSmallpic() {
                    return smallpic;
                }

                public void setSmallpic(String smallpic) {
                    this.smallpic = smallpic;
                }
            }
        }
    }

    /**
     * Serializable with no serialVersionUID, so the runtime derives one from the class shape.
     * Adding or removing a field changes that id, and older serialized copies then fail to
     * deserialize with InvalidClassException.
     */
    public static class VoteGoingInfoBean implements Serializable {
        private String pic;
        private int vote_id;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * vote_id is the only identifier. The ongoing-vote entry carries just a picture string and
         * this id, with no size or description.
         */
        public int getVote_id() {
            return vote_id;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }
    }

    /**
     * pic_height and pic_width are strings here, unlike the int sizes in
     * AuctionRecommendBean.PicBean, so sizing code must parse them. type is an int with no values
     * defined in this class.
     */
    public static class VoteInfo implements Serializable {
        private String pic;
        private int vote_id;
        private String pic_height;
        private String pic_width;
        private String desciption;
        private int type;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getVote_id() {
            return vote_id;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public String getPic_height() {
            return pic_height;
        }

        public void setPic_height(String pic_height) {
            this.pic_height = pic_height;
        }

        public String getPic_width() {
            return pic_width;
        }

        public void setPic_width(String pic_width) {
            this.pic_width = pic_width;
        }

        public String getDesciption() {
            return desciption;
        }

        public void setDesciption(String desciption) {
            this.desciption = desciption;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Has the same shape as VoteInfo except that the id is vote_wx_id and a code string is added.
     * The two classes share no supertype, so code handling both reads each one separately. As with
     * VoteGoingInfoBean, no serialVersionUID is declared.
     */
    public static class VoteWxInfo implements Serializable {
        private String pic;
        private int vote_wx_id;
        private String pic_height;
        private String pic_width;
        private String desciption;
        private int type;
        /**
         * code is a free string, and nothing here checks its format or length.
         */
        private String code;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getVote_wx_id() {
            return vote_wx_id;
        }

        public void setVote_wx_id(int vote_wx_id) {
            this.vote_wx_id = vote_wx_id;
        }

        public String getPic_height() {
            return pic_height;
        }

        public void setPic_height(String pic_height) {
            this.pic_height = pic_height;
        }

        public String getPic_width() {
            return pic_width;
        }

        public void setPic_width(String pic_width) {
            this.pic_width = pic_width;
        }

        public String getDesciption() {
            return desciption;
        }

        public void setDesciption(String desciption) {
            this.desciption = desciption;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
