package com.quareto.sociax.t4.gson;

public class ShoppingCartDelete {
}
