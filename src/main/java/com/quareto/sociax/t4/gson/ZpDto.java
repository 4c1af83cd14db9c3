/*
 * Holds a pic object whose one field is a url string, with getters only.
 */
package com.quareto.sociax.t4.gson;

public class ZpDto {
	private PicBean pic;

	public PicBean getPic() {
		return pic;
	}

	public static class PicBean {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
