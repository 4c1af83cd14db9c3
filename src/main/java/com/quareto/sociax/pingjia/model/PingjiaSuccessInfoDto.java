/*
 * Holds the data for the page after a review is sent: the seller's basic profile and the goods
 * still left to review. The remaining goods reuse PingjiaShaidanDto.GoingBean, so each one carries
 * the same ids, title, picture and points as an entry in the review centre.
 */
package com.quareto.sociax.pingjia.model;

import java.util.List;

/**
 * 评价成功页：卖家信息与其余待评商品。
 */
public class PingjiaSuccessInfoDto {
    /**
     * Null when unset.
     */
    private UserBean user;
    /**
     * Other goods still to review.
     */
    private List<PingjiaShaidanDto.GoingBean> list;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<PingjiaShaidanDto.GoingBean> getList() {
        return list;
    }

    public void setList(List<PingjiaShaidanDto.GoingBean> list) {
        this.list = list;
    }

    public static class UserBean {
        /**
         * Numeric user id; 0 when unset.
         */
        private int uid;
        private String uname;
        /**
         * Avatar image URL as sent.
         */
        private String avatar;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
