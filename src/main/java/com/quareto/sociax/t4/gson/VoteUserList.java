/*
 * Holds one list entry of pic, avatar and uname strings and a total_vote int, all read-only.
 */
package com.quareto.sociax.t4.gson;

public class VoteUserList {
	private String pic;
	private String avatar;
	private String uname;
	private int total_vote;

	public String getPic() {
		return pic;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUname() {
		return uname;
	}

	public int getTotal_vote() {
		return total_vote;
	}
}
