/*
 * Holds a push target as an int type plus a nested ParamsBean with a string id. params stays null
 * until set, so getParams().getId() needs a null check first.
 */
package com.quareto.sociax.service.view.model;


/** 推送 param1 的内容：type 决定打开的页面，params.id 为对象 id（type 0 为网址） */
public class TpnsSkipDto {
    private int type;
    private ParamsBean params;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        private String id;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }
}
