/*
 * GeShowManageOneFragment parses replies into this class and takes the data array as list rows;
 * there, a null or empty list means no more pages.
 */
package com.quareto.sociax.t4.android.show.model;

import java.util.List;

/** 我的个展列表 */
public class GeshowManageOneList {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * vote_id is an int, while category_id, total and term_time are strings, so any numeric
         * use of those three needs parsing.
         */
        private int vote_id;
        private String title;
        private String category_id;
        private String total;
        private String term_time;
        private String pic_url;
        private int going;
        /**
         * A list of boxed Integers, so an element can be null, and unboxing it would throw.
         */
        private List<Integer> stats;
        /**
         * target, reward and win are ints; if unset they stay 0.
         */
        private int target;
        private int reward;
        private int win;

        public int getVote_id() { return vote_id; }
        public void setVote_id(int vote_id) { this.vote_id = vote_id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getCategory_id() { return category_id; }
        public void setCategory_id(String category_id) { this.category_id = category_id; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
        public String getTerm_time() { return term_time; }
        public void setTerm_time(String term_time) { this.term_time = term_time; }
        public String getPic_url() { return pic_url; }
        public void setPic_url(String pic_url) { this.pic_url = pic_url; }
        public int getGoing() { return going; }
        public void setGoing(int going) { this.going = going; }
        public List<Integer> getStats() { return stats; }
        public void setStats(List<Integer> stats) { this.stats = stats; }
        public int getTarget() { return target; }
        public void setTarget(int target) { this.target = target; }
        public int getReward() { return reward; }
        public void setReward(int reward) { this.reward = reward; }
        public int getWin() { return win; }
        public void setWin(int win) { this.win = win; }
    }
}
