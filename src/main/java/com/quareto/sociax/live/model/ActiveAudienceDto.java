/*
 * The outer class carries no state; only its nested DataBean holds a face string, a username and a
 * select flag.
 */
package com.quareto.sociax.live.model;

public class ActiveAudienceDto {

    public static class DataBean {
        private String face;
        private String username;
        /**
         * select starts false in each new DataBean and changes only through setSelect. Each
         * instance keeps its own value.
         */
        private boolean select;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
