/*
 * Models the artist verification result as lists of artist and base records, plus title options
 * and an int state. Title options reuse ArtistPageDataDto.Options rather than a type of their own,
 * which ties the two models together. Accessors store and return references unchanged, and every
 * list stays null until it is set.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 艺术家认证结果：artist 认证资料，base 实名资料，titleOptions 头衔类别，verifyState 认证状态。
 */
public class ArtistReponse {

    private List<ArtistBean> artist;
    private List<BaseBean> base;
    /**
     * Because the element type is ArtistPageDataDto.Options, a list read from ArtistPageDataDto
     * can be passed straight in.
     */
    private List<ArtistPageDataDto.Options> titleOptions;
    /**
     * Like every int in this model, this reads 0 when unset.
     */
    private int verifyState;

    public List<ArtistBean> getArtist() {
        return artist;
    }

    public void setArtist(List<ArtistBean> artist) {
        this.artist = artist;
    }

    public List<BaseBean> getBase() {
        return base;
    }

    public void setBase(List<BaseBean> base) {
        this.base = base;
    }

    public List<ArtistPageDataDto.Options> getTitleOptions() {
        return titleOptions;
    }

    public void setTitleOptions(List<ArtistPageDataDto.Options> titleOptions) {
        this.titleOptions = titleOptions;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    /**
     * A slimmer record than ArtistPageDataDto.DataBean: it keeps only title, sname and pictures
     * that have just a url.
     */
    public static class ArtistBean {

        private int title;
        private String sname;
        private List<PicDataBean> pic_data;

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public List<PicDataBean> getPic_data() {
            return pic_data;
        }

        public void setPic_data(List<PicDataBean> pic_data) {
            this.pic_data = pic_data;
        }

        /**
         * Shares its simple name with ArtistPageDataDto.DataBean.PicDataBean but holds only url,
         * so refer to it through its outer class to avoid mixing the two.
         */
        public static class PicDataBean {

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
     * Has the same four string fields as BaseSecondDataPeponse, plus an int group. The two types
     * are unrelated by inheritance, so values must be copied field by field.
     */
    public static class BaseBean {

        private int group;
        private String realname;
        private String idcard;
        private String phone;
        private String reason;

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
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
    }
}
