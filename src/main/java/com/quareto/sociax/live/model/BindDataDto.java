/*
 * Holds a list of BindBean entries that each carry only a title. getBind returns the stored list
 * itself, which is null until setBind runs.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class BindDataDto {
    private List<BindBean> bind;

    public List<BindBean> getBind() {
        return bind;
    }

    public void setBind(List<BindBean> bind) {
        this.bind = bind;
    }

    public static class BindBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
