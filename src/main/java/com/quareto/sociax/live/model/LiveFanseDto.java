/*
 * Nests a DataBean holding one user entry. It has agent, artist and vip ints, base and face
 * strings, a uname, and rank, like and flower counts. The outer class has no fields and only
 * provides a namespace for the nested type. All accessors pass values through unchanged.
 */
package com.quareto.sociax.live.model;

public class LiveFanseDto {

    public static class DataBean {
        /**
         * agent, artist and vip are ints with no range check, and each is 0 when not set.
         */
        private int agent;
        private int artist;
        /**
         * base is a free-form string, stored as given and null if unset.
         */
        private String base;
        private String face;
        private int vip;
        private String uname;
        /**
         * rank, like and flower are stored as given. Nothing here orders entries by rank or
         * derives one count from another.
         */
        private int rank;
        private int like;
        private int flower;

        public int getAgent() {
            return agent;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public int getArtist() {
            return artist;
        }

        public void setArtist(int artist) {
            this.artist = artist;
        }

        public String getBase() {
            return base;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getFlower() {
            return flower;
        }

        public void setFlower(int flower) {
            this.flower = flower;
        }
    }
}
