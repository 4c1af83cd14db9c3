/*
 * Data holder for the agent verification page: an int state and five lists, with a getter and
 * setter each and no logic. Its nested types reach into other classes: options uses
 * ArtistPageDataDto.Options, SuccessBean.pic_data uses ArtistPageDataDto.DataBean.PicDataBean, and
 * DataBean.pics reuses FailBean.PicDataBean, so changes to those types change this one. Lists stay
 * null and ints 0 until set.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 代理认证页面数据：state 状态，data 已提交资料，options 代理类别，success/fail 通过与驳回的授权，bind 绑定信息。
 */
public class AgentVerfyDto {

    /**
     * An unset state reads 0, indistinguishable from a state of 0.
     */
    private int state;
    private List<DataBean> data;
    private List<ArtistPageDataDto.Options> options;
    private List<SuccessBean> success;
    private List<FailBean> fail;
    /**
     * BindDto is only stored and returned here.
     */
    private List<BindDto> bind;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<ArtistPageDataDto.Options> getOptions() {
        return options;
    }

    public void setOptions(List<ArtistPageDataDto.Options> options) {
        this.options = options;
    }

    public List<SuccessBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<SuccessBean> success) {
        this.success = success;
    }

    public List<FailBean> getFail() {
        return fail;
    }

    public void setFail(List<FailBean> fail) {
        this.fail = fail;
    }

    public List<BindDto> getBind() {
        return bind;
    }

    public void setBind(List<BindDto> bind) {
        this.bind = bind;
    }

    public static class DataBean {

        /**
         * title is an int and title_s a string, set independently; nothing here keeps them
         * consistent.
         */
        private int title;
        private String title_s;
        private String realname;
        private String idcard;
        private String phone;
        /**
         * Kept as a string; nothing here parses it.
         */
        private String vtime;
        /**
         * The element type is FailBean.PicDataBean, so entries move freely between pics and a
         * FailBean's pic_data.
         */
        private List<FailBean.PicDataBean> pics;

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

        public String getVtime() {
            return vtime;
        }

        public void setVtime(String vtime) {
            this.vtime = vtime;
        }

        public List<FailBean.PicDataBean> getPics() {
            return pics;
        }

        public void setPics(List<FailBean.PicDataBean> pics) {
            this.pics = pics;
        }
    }

    public static class SuccessBean {

        private int agent_id;
        private String pic;
        private String real_name;
        /**
         * Same element type that ArtistVerfyTwoAdapter takes, so this list can be handed to that
         * adapter without conversion.
         */
        private List<ArtistPageDataDto.DataBean.PicDataBean> pic_data;

        /**
         * agent_id reads 0 when never set.
         */
        public int getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(int agent_id) {
            this.agent_id = agent_id;
        }

        /**
         * pic is one string apart from the pic_data list; the two are set independently.
         */
        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public List<ArtistPageDataDto.DataBean.PicDataBean> getPic_data() {
            return pic_data;
        }

        public void setPic_data(List<ArtistPageDataDto.DataBean.PicDataBean> pic_data) {
            // Stores the caller's list reference, not a copy.
            this.pic_data = pic_data;
        }
    }

    /**
     * Its pic_data uses the nested PicDataBean below, unlike SuccessBean, so it cannot go to
     * ArtistVerfyTwoAdapter without converting each entry.
     */
    public static class FailBean {

        private int agent_id;
        private String pic;
        private String real_name;
        private List<PicDataBean> pic_data;

        public int getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(int agent_id) {
            this.agent_id = agent_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public List<PicDataBean> getPic_data() {
            return pic_data;
        }

        public void setPic_data(List<PicDataBean> pic_data) {
            this.pic_data = pic_data;
        }

        /**
         * A lone url field; also the element type of DataBean.pics.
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
}
