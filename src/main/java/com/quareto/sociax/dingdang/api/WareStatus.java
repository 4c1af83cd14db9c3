/*
 * Declares two shared string constants, GOODS and WARE, for code that implements or reads this
 * interface.
 */
package com.quareto.sociax.dingdang.api;

public interface WareStatus {
    String GOODS = "getGoodsList";
    //商品
    String WARE = "getWaresList";
}
