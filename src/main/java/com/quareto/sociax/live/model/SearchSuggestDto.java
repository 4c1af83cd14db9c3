/*
 * Holds a plain list of strings under data. The list is null until setData runs, and the getter
 * returns that same list object.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class SearchSuggestDto {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
