/*
 * Mutable holder for one lot's full detail. Top-level fields describe the lot, its author, timing,
 * price and status, with nested lists for images, bid log entries, certificates, similar lots and
 * videos, plus a comment object. Prices use mixed types: start and deposit as String, the
 * increment as double, and current, original and appraised prices as int. Callers must therefore
 * convert before comparing them. Every field has a plain getter and setter with no validation, so
 * unset ints read 0 and unset references read null.
 */
package com.quareto.sociax.t4.gson;

import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.verify.model.VideoDto;
import java.io.Serializable;
import java.util.List;

/**
 * 拍品详情：拍品、作者、出价记录 auction_log、证书 cert、相似拍品 similar；出价结果也用它解析。
 */
public class AuctionDetails {

    /**
     * Ordered list of images with pixel sizes; null when absent, so read its size only after a
     * null check.
     */
    private List<PicUrlsBean> pic_urls;
    private int auction_id;
    /**
     * start_price is text while current_price is an int, so to compare them the caller must parse
     * this one; a null or non-numeric value fails that parse.
     */
    private String start_price;
    /**
     * The only double price here; adding it to current_price gives a double, e.g. 1200 + 50.0 =
     * 1250.0, which must be cast or rounded back if an int is needed.
     */
    private double incre_price;
    private String deposit_price;
    private String title;
    private String author;
    private String material;
    private String complete_year;
    private int width;
    private int height;
    /**
     * pics is a single String kept beside the structured pic_urls list; nothing here keeps the two
     * in step.
     */
    private String pics;
    private String author_desc;
    private int uid;
    private String uname;
    private int inflate;
    private int win_uid;
    private int etime;
    private int is_ok;
    private int order_id;
    private int is_over;
    private String avatar;
    private List<AuctionLogBean> auction_log;
    /**
     * Held separately from title with no link between them in this class, so updating one leaves
     * the other unchanged.
     */
    private String title_raw;
    private String kind;
    private int caution_money;
    /**
     * live and is_live are two independent ints; this class neither relates nor validates them.
     */
    private int live;
    private int is_live;
    private List<CertBean> cert;
    /**
     * Comment data typed by another package's CommentDto; this class only stores and returns the
     * reference.
     */
    private CommentDto comment;
    /**
     * Videos use the shared VideoDto type, so the list is null when not present, not empty.
     */
    private List<VideoDto> video;
    private int original_price;
    private int is_favor;
    private int current_price;
    private int auction_count;
    private int appraised_price;
    private int stime;
    private int view_count;
    /**
     * The only camelCase field name among snake_case ones; any lookup by name must match this
     * spelling exactly.
     */
    private int canIPublish;
    private int vip_level;
    private int is_follow;
    private String author_desc_short;
    private String size;
    /**
     * Similar lots reuse PicUrlsBean for their images, so one image-loading path serves both the
     * main gallery and similar-lot thumbnails.
     */
    private List<SimilarBean> similar;
    private String tips;
    private int is_del;
    private int auction_type;

    public List<PicUrlsBean> getPic_urls() {
        return pic_urls;
    }

    public void setPic_urls(List<PicUrlsBean> pic_urls) {
        this.pic_urls = pic_urls;
    }

    public int getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(int auction_id) {
        this.auction_id = auction_id;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public double getIncre_price() {
        return incre_price;
    }

    public void setIncre_price(double incre_price) {
        this.incre_price = incre_price;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getComplete_year() {
        return complete_year;
    }

    public void setComplete_year(String complete_year) {
        this.complete_year = complete_year;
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

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getAuthor_desc() {
        return author_desc;
    }

    public void setAuthor_desc(String author_desc) {
        this.author_desc = author_desc;
    }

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

    public int getInflate() {
        return inflate;
    }

    public void setInflate(int inflate) {
        this.inflate = inflate;
    }

    public int getWin_uid() {
        return win_uid;
    }

    public void setWin_uid(int win_uid) {
        this.win_uid = win_uid;
    }

    public int getEtime() {
        return etime;
    }

    public void setEtime(int etime) {
        this.etime = etime;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getIs_over() {
        return is_over;
    }

    public void setIs_over(int is_over) {
        this.is_over = is_over;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<AuctionLogBean> getAuction_log() {
        return auction_log;
    }

    public void setAuction_log(List<AuctionLogBean> auction_log) {
        this.auction_log = auction_log;
    }

    public String getTitle_raw() {
        return title_raw;
    }

    public void setTitle_raw(String title_raw) {
        this.title_raw = title_raw;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getCaution_money() {
        return caution_money;
    }

    public void setCaution_money(int caution_money) {
        this.caution_money = caution_money;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public List<CertBean> getCert() {
        return cert;
    }

    public void setCert(List<CertBean> cert) {
        this.cert = cert;
    }

    public CommentDto getComment() {
        return comment;
    }

    public void setComment(CommentDto comment) {
        this.comment = comment;
    }

    public List<VideoDto> getVideo() {
        return video;
    }

    public void setVideo(List<VideoDto> video) {
        this.video = video;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public int getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
    }

    public int getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(int current_price) {
        this.current_price = current_price;
    }

    public int getAuction_count() {
        return auction_count;
    }

    public void setAuction_count(int auction_count) {
        this.auction_count = auction_count;
    }

    public int getAppraised_price() {
        return appraised_price;
    }

    public void setAppraised_price(int appraised_price) {
        this.appraised_price = appraised_price;
    }

    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getCanIPublish() {
        return canIPublish;
    }

    public void setCanIPublish(int canIPublish) {
        this.canIPublish = canIPublish;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getAuthor_desc_short() {
        return author_desc_short;
    }

    public void setAuthor_desc_short(String author_desc_short) {
        this.author_desc_short = author_desc_short;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<SimilarBean> getSimilar() {
        return similar;
    }

    public void setSimilar(List<SimilarBean> similar) {
        this.similar = similar;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getAuction_type() {
        return auction_type;
    }

    public void setAuction_type(int auction_type) {
        this.auction_type = auction_type;
    }

    /**
     * Only this nested type implements Serializable; AuctionDetails itself does not, so a log
     * entry or a list of them can be passed where Serializable is required, but the whole detail
     * object cannot.
     */
    public static class AuctionLogBean implements Serializable {
        private String phone;
        /**
         * Bid price is an int while ctime is a String, so ordering entries by time needs the text
         * parsed, but ordering by price does not.
         */
        private int price;
        private String ctime;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }

    /**
     * Certificate holder with just one image URL.
     */
    public static class CertBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Image entry used by both pic_urls and SimilarBean.pic_urls; width and height are ints in
     * pixels as stored.
     */
    public static class PicUrlsBean {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }

    public static class Pic_urlsBean {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }

    /**
     * Short summary of another lot: id, title, start price as text, and its images; enough to show
     * a tile and open that lot by auction_id.
     */
    public static class SimilarBean {
        private int auction_id;
        private String title;
        private String start_price;
        private List<PicUrlsBean> pic_urls;

        public int getAuction_id() {
            return auction_id;
        }

        public void setAuction_id(int auction_id) {
            this.auction_id = auction_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public List<PicUrlsBean> getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(List<PicUrlsBean> pic_urls) {
            this.pic_urls = pic_urls;
        }
    }
}
