/*
 * Read-only notice entry: numeric type and type_id, with title, content, text ctime and pic; with
 * no setters, only reflective mapping fills it.
 */
package com.quareto.sociax.t4.gson;

public class GsonInform {
	private int type;
	private int type_id;
	private String title;
	private String content;
	private String ctime;
	private String pic;

	public int getType() {
		return type;
	}

	public int getType_id() {
		return type_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getPic() {
		return pic;
	}
}
