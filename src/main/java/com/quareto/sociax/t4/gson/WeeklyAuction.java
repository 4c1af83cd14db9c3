/*
 * Nests two empty static classes, WeeklyAuctionOne and WeeklyAuctionTwo, that carry no data.
 */
package com.quareto.sociax.t4.gson;

/**
 * 每周拍卖。两个内部类只被声明为字段类型，调用方不读字段
 */
public class WeeklyAuction {

	public static class WeeklyAuctionOne {
	}

	public static class WeeklyAuctionTwo {
	}
}
