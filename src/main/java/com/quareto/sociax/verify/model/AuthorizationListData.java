/*
 * Wraps a list of entries, each holding a real_name, an intro and an agent_id.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

/**
 * 授权的艺术家/经纪人列表。
 */
public class AuthorizationListData {

    /**
     * The list is null until setData runs, so iterate it only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String real_name;
        private String intro;
        /**
         * agent_id is an int, so a value that was never set reads as 0.
         */
        private int agent_id;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(int agent_id) {
            this.agent_id = agent_id;
        }
    }
}
