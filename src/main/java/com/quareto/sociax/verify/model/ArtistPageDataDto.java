/*
 * Holds the artist verification page data as plain mutable fields, with nested types for each
 * submitted record, its pictures and the title options. Nothing is computed. Each getter returns
 * the stored reference and each setter replaces it without copying, so a list stays shared with
 * whoever passed it in. Unset fields keep Java defaults, so state reads 0 and every list is null
 * until it is assigned.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 艺术家认证页面数据：state 状态，reason 驳回原因，data 已提交资料，options 头衔类别，bind 绑定信息。
 */
public class ArtistPageDataDto {

    /**
     * An int cannot be null, so a state of 0 cannot be told apart from a value that was never set.
     */
    private int state;
    private String reason;
    /**
     * Nothing here initializes data, options or bind, so callers must null-check each list before
     * iterating it.
     */
    private List<DataBean> data;
    private List<Options> options;
    private List<BindDto> bind;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public List<BindDto> getBind() {
        return bind;
    }

    public void setBind(List<BindDto> bind) {
        this.bind = bind;
    }

    /**
     * One submitted record. title is an int and title_s is a separate string, and this class never
     * keeps the two in step.
     */
    public static class DataBean {

        private int title;
        private String title_s;
        private String sname;
        private String realname;
        private String idcard;
        private String phone;
        /**
         * This reason belongs to a single record and is independent of the page-level reason
         * field.
         */
        private String reason;
        /**
         * vtime is kept as a string, so any time comparison needs parsing first.
         */
        private String vtime;
        /**
         * The two picture lists have different element types: pic_data entries carry attach_id,
         * url and name, while pics entries carry only url.
         */
        private List<PicDataBean> pic_data;
        private List<PicBean> pics;

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public String getTitle_s() {
            return title_s;
        }

        public void setTitle_s(String title_s) {
            this.title_s = title_s;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getVtime() {
            return vtime;
        }

        public void setVtime(String vtime) {
            this.vtime = vtime;
        }

        public List<PicDataBean> getPic_data() {
            return pic_data;
        }

        public void setPic_data(List<PicDataBean> pic_data) {
            this.pic_data = pic_data;
        }

        public List<PicBean> getPics() {
            return pics;
        }

        public void setPics(List<PicBean> pics) {
            this.pics = pics;
        }

        /**
         * A picture entry with a numeric attach_id. It is distinct from
         * ArtistReponse.ArtistBean.PicDataBean, which shares its simple name but holds only url,
         * so imports must pick the right one.
         */
        public static class PicDataBean {

            private int attach_id;
            private String url;
            private String name;

            public int getAttach_id() {
                return attach_id;
            }

            public void setAttach_id(int attach_id) {
                this.attach_id = attach_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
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
     * A key and code pair. ArtistReponse reuses this type for its titleOptions, so any change here
     * affects both models.
     */
    public static class Options {

        private int key;
        private String code;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
