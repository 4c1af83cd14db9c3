/*
 * Plain data holder with four lists of nested beans, each field exposed by a getter and setter
 * with no checks. SuccessBean and FailBean declare the same fields, but each has its own nested
 * PicDataBean, so their picture lists are distinct types and cannot be assigned to one another.
 * Lists start null and ints 0 until set.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 代理申请资料：base 实名资料，group 代理类别，success/fail 通过与驳回的授权。
 */
public class AgentApplyReponse {

    /**
     * Every list field is null until its setter runs, so readers must check before iterating.
     */
    private List<BaseBean> base;
    private List<GroupBean> group;
    private List<SuccessBean> success;
    private List<FailBean> fail;

    public List<BaseBean> getBase() {
        return base;
    }

    public void setBase(List<BaseBean> base) {
        // Setters keep the caller's list reference, so later changes to that list show through the
        // getter.
        this.base = base;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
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

    /**
     * Real-name, id-card and phone strings with an int group that reads 0 when unset.
     */
    public static class BaseBean {

        private int group;
        private String realname;
        private String idcard;
        private String phone;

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
    }

    /**
     * Pairs an int group code with the string group_name.
     */
    public static class GroupBean {

        private int group;
        private String group_name;

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }

    /**
     * A single pic string sits beside pic_data, a list of url holders; the two are set
     * independently.
     */
    public static class SuccessBean {

        private int agent_id;
        private String pic;
        private String real_name;
        private List<PicDataBean> pic_data;

        /**
         * agent_id reads 0 when never set, the same as an explicit 0.
         */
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
         * Only a url string; a different type from FailBean.PicDataBean despite the same field.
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
     * Same fields as SuccessBean, yet a separate type, so a FailBean cannot be used where a
     * SuccessBean is expected.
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

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<PicDataBean> getPic_data() {
            return pic_data;
        }

        public void setPic_data(List<PicDataBean> pic_data) {
            this.pic_data = pic_data;
        }

        /**
         * Url holder used only by FailBean.pic_data in this class.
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
