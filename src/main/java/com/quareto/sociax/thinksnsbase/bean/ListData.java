/*
 * An ArrayList with no added behaviour, plus an enum naming three kinds of cached post lists.
 */
package com.quareto.sociax.thinksnsbase.bean;

import java.util.ArrayList;

/**
 * 列表数据
 */
public class ListData<T> extends ArrayList<T> {

    /**
     * 本地缓存的列表种类
     */
    public enum DataType {
        FRIENDS_WEIBO, RECOMMEND_WEIBO, CHANNELS_WEIBO
    }
}
