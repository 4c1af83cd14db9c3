/*
 * The outer class holds no state. The nested DataBean records a picture, a title, a user name, an
 * end-time string and an int going value. The picture is reached through getPic().getUrl(), which
 * needs a null check on getPic first, because pic stays null until setPic runs.
 */
package com.quareto.sociax.live.model;

public class GiftLogDto {

    public static class DataBean {
        private PicBean pic;
        private String title;
        private String uname;
        private String etime;
        /**
         * going reads 0 when unset, which cannot be told apart from a stored 0.
         */
        private int going;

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

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public int getGoing() {
            return going;
        }

        public void setGoing(int going) {
            this.going = going;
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
}
