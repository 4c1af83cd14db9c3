/*
 * Carries three lists for a search page: two plain string lists, search_log and search_hot, and
 * rank_list. Each RankListBean in rank_list holds its own list of ListBean users with avatar,
 * uname, stats and uid. A single user is therefore reached as
 * getRank_list().get(i).getList().get(j), and any level can be null.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class MainSearchPageDto {
    private List<String> search_log;
    private List<String> search_hot;
    private List<RankListBean> rank_list;

    public List<String> getSearch_log() {
        return search_log;
    }

    public void setSearch_log(List<String> search_log) {
        this.search_log = search_log;
    }

    public List<String> getSearch_hot() {
        return search_hot;
    }

    public void setSearch_hot(List<String> search_hot) {
        this.search_hot = search_hot;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListBean> rank_list) {
        this.rank_list = rank_list;
    }

    public static class RankListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String avatar;
            private String uname;
            /**
             * stats is a list of boxed Integers, so elements may be null, and unboxing a null
             * element into an int throws NullPointerException.
             */
            private List<Integer> stats;
            /**
             * uid is a String here but an int in LiveRoomNewDto.ListBean.UserBean and
             * MainTuijianAuctionList.ListBean, so comparing ids across these types needs a
             * conversion.
             */
            private String uid;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public List<Integer> getStats() {
                return stats;
            }

            public void setStats(List<Integer> stats) {
                this.stats = stats;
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
