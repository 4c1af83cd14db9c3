/*
 * Holds two lists that callers read through getters: numbers by position in stats and avatar
 * addresses in liker. Nothing here checks their length or null.
 */
package com.quareto.sociax.t4.android.data;

import java.util.List;

/**
 * 展览/展品的统计：stats 依次为 喜欢数、评论数、热度；liker 是点赞人的头像地址。
 */
public class ExhibitonStatsDto {

    private List<Integer> stats;
    private List<String> liker;

    public List<Integer> getStats() {
        return stats;
    }

    public void setStats(List<Integer> stats) {
        this.stats = stats;
    }

    public List<String> getLiker() {
        return liker;
    }

    public void setLiker(List<String> liker) {
        this.liker = liker;
    }
}
