/*
 * Holds a list of DataBean records, each nesting a UserBean and a PicBean beside String fields for
 * title, size, time, price, commission and status. Readers reach the user name or the picture in
 * two steps, getUser().getUsername() or getPic().getUrl(). Either nested object stays null when it
 * was never set, so the first call's result must be checked before the second.
 */
package com.quareto.sociax.live.livetx.ui.model;

import java.util.List;

public class LianmaiPaiDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        private String title;
        /**
         * size, price, commission and status are all Strings. Numeric comparison or sums need an
         * explicit parse, and a null or non-numeric value fails at that parse rather than when it
         * is stored here.
         */
        private String size;
        private String ctime;
        private String price;
        private String commission;
        private PicBean pic;
        private String status;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        /**
         * UserBean.uid is a String, while LianmaiListDto.DataBean.uid is an int. Matching one user
         * across the two models needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on null or non-digit text.
         */
        public static class UserBean {
            private String username;
            private String uid;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
