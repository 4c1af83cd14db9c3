package com.quareto.sociax.t4.gson;

/**
 * 购物车里待删除的一项；调用方只持有列表，不读任何字段
 */
public class ShoppingCartDelete {
}
