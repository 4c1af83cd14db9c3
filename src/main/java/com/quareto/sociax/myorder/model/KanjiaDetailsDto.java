/*
 * Carries one bargain-detail reply: a status and message, the item in data, its bargain log and
 * timeline, the rules text and share phrases. Each nested bean is a plain holder with a getter and
 * setter per field and no logic, so values come out exactly as they were set. Unset int and long
 * fields read 0 and unset objects and lists read null, so a reply missing data, log or timeline
 * gives null rather than empty.
 */
package com.quareto.sociax.myorder.model;

import java.util.List;

/**
 * 砍价详情：data 作品，log 砍价记录，timeline 时间线，rules 规则。
 */
public class KanjiaDetailsDto {

    /**
     * status is a raw int code and msg its text; nothing here checks them, so callers decide
     * whether data is usable.
     */
    private int status;
    private String msg;
    private DataBean data;
    /**
     * rules is a single string, while share_phrase is a list that can hold several phrases.
     */
    private String rules;
    private List<LogBean> log;
    private List<TimelineBean> timeline;
    private List<String> share_phrase;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<LogBean> getLog() {
        return log;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }

    public List<TimelineBean> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<TimelineBean> timeline) {
        this.timeline = timeline;
    }

    public List<String> getShare_phrase() {
        return share_phrase;
    }

    public void setShare_phrase(List<String> share_phrase) {
        this.share_phrase = share_phrase;
    }

    /**
     * DataBean holds the bargained item; the money fields price, entire and acquire are strings,
     * so text such as "12.50" is kept as given and must be parsed before arithmetic.
     */
    public static class DataBean {
        /**
         * etime is a long, so values above 2147483647 fit; is_over is an int flag that reads 0
         * when unset.
         */
        private long etime;
        private int is_over;
        private int goods_type;
        private int goods_id;
        /**
         * order_id and goods_id are ints that read 0 when absent, so 0 cannot be told apart from a
         * missing id.
         */
        private int order_id;
        private String title;
        private int artist;
        private int caution;
        /**
         * This PicBean has only url, unlike OrderListDto's PicBean, which also carries width and
         * height.
         */
        private DataBean.PicBean pic;
        private String price;
        private String entire;
        private String acquire;
        private String size;

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public int getIs_over() {
            return is_over;
        }

        public void setIs_over(int is_over) {
            this.is_over = is_over;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getArtist() {
            return artist;
        }

        public void setArtist(int artist) {
            this.artist = artist;
        }

        public int getCaution() {
            return caution;
        }

        public void setCaution(int caution) {
            this.caution = caution;
        }

        public DataBean.PicBean getPic() {
            return pic;
        }

        public void setPic(DataBean.PicBean pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getEntire() {
            return entire;
        }

        public void setEntire(String entire) {
            this.entire = entire;
        }

        public String getAcquire() {
            return acquire;
        }

        public void setAcquire(String acquire) {
            this.acquire = acquire;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public static class PicBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * LogBean is one bargain record: avatar, uname and money, all kept as strings.
     */
    public static class LogBean {
        private String avatar;
        private String uname;
        private String money;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * TimelineBean pairs cid and tid with a list of KindBean; kind is null, not empty, when unset.
     */
    public static class TimelineBean {
        private int cid;
        private int tid;
        private List<KindBean> kind;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public List<KindBean> getKind() {
            return kind;
        }

        public void setKind(List<KindBean> kind) {
            this.kind = kind;
        }

        /**
         * KindBean wraps a single int key, 0 when unset.
         */
        public static class KindBean {
            private int key;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }
        }
    }
}
