package com.quareto.sociax.t4.gson;

public class WeeklyAuction {

	public static class WeeklyAuctionOne {
	}

	public static class WeeklyAuctionTwo {
	}
}
