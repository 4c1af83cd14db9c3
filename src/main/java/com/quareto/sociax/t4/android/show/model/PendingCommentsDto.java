/*
 * Plain holder for a list of comments, each with id, user name, avatar, content and time; the
 * field names keep their underscore form and the accessors follow it.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

/** 个展的评论（待审 / 已审） */
public class PendingCommentsDto {
    /**
     * Stays null until setData is called; nothing here creates an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int comment_id;
        private String uname;
        private String avatar;
        private String content;
        /**
         * The time is kept as the raw string, with no parsing or formatting.
         */
        private String ctime;

        public int getComment_id() { return comment_id; }
        public void setComment_id(int comment_id) { this.comment_id = comment_id; }
        public String getUname() { return uname; }
        public void setUname(String uname) { this.uname = uname; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCtime() { return ctime; }
        public void setCtime(String ctime) { this.ctime = ctime; }
    }
}
