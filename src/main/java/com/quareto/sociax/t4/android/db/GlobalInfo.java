package com.quareto.sociax.t4.android.db;

/**
 * 文字处理的小工具。
 */
public class GlobalInfo {

    /** 去掉 HTML 标签和 &nbsp; 之类的实体，只留下文字（用来数文章的字数） */
    public static String delHTMLTag(String html) {
        return html.replaceAll("<[^>]*>", "").replaceAll("&[a-zA-Z]+;", " ").trim();
    }
}
