/*
 * Groups three option lists, end, kind and start, whose entries each pair a title with an int id.
 * The three entry classes have the same two fields but are separate types, so an entry from one
 * list cannot go into another without copying its fields.
 */
package com.quareto.sociax.live.model;

import java.util.List;

public class LiveTimeOptions {
    /**
     * Each list getter returns the stored list itself, not a copy. Any list left unset is null
     * rather than empty.
     */
    private List<EndBean> end;
    private List<KindBean> kind;
    private List<StartBean> start;

    public List<EndBean> getEnd() {
        return end;
    }

    public void setEnd(List<EndBean> end) {
        this.end = end;
    }

    public List<KindBean> getKind() {
        return kind;
    }

    public void setKind(List<KindBean> kind) {
        this.kind = kind;
    }

    public List<StartBean> getStart() {
        return start;
    }

    public void setStart(List<StartBean> start) {
        this.start = start;
    }

    /**
     * EndBean, KindBean and StartBean have identical bodies, and a change to one does not carry
     * over to the others.
     */
    public static class EndBean {
        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class KindBean {
        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class StartBean {
        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
