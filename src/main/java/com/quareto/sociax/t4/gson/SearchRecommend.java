/*
 * Holds two result lists, members and posts. Each member carries profile values and a nested
 * follow_state object. Each post carries an int post_id and title, desc and pic strings.
 * Everything is read-only apart from FollowStateBean.setFollowing.
 */
package com.quareto.sociax.t4.gson;

import java.util.List;

public class SearchRecommend {
	private List<MembersBean> members;
	private List<PostsBean> posts;

	public List<MembersBean> getMembers() {
		return members;
	}

	public List<PostsBean> getPosts() {
		return posts;
	}

	public static class MembersBean {
		private int uid;
		private String uname;
		private String avatar_big;
		private int follower_count;
		private int vip_level;
		private String user_icon;
		private int canIPublish;
		/**
		 * follow_state is an object, not an int. When absent it is null, so check it before
		 * calling getFollowing().
		 */
		private FollowStateBean follow_state;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getAvatar_big() {
			return avatar_big;
		}

		public int getFollower_count() {
			return follower_count;
		}

		public int getVip_level() {
			return vip_level;
		}

		public String getUser_icon() {
			return user_icon;
		}

		public int getCanIPublish() {
			return canIPublish;
		}

		public FollowStateBean getFollow_state() {
			return follow_state;
		}

		public static class FollowStateBean {
			private int following;

			public int getFollowing() {
				return following;
			}

			/**
			 * This is the only setter in the member tree, so a member's following value can be
			 * changed on the held object without rebuilding the member or the members list.
			 */
			public void setFollowing(int following) {
				this.following = following;
			}
		}
	}

	public static class PostsBean {
		private int post_id;
		private String title;
		private String desc;
		private String pic;

		public int getPost_id() {
			return post_id;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getPic() {
			return pic;
		}
	}

	public static class GoodsBean {
		private String title;
		private String uname;
		private String pic;

		public String getTitle() {
			return title;
		}

		public String getUname() {
			return uname;
		}

		public String getPic() {
			return pic;
		}
	}
}
