/*
 * Holds a recently used topic's id and name; topic_id reads 0 and name null until set.
 */
package com.quareto.sociax.modle;

/**
 * 最近话题：话题 id 与名称。
 */
public class RecentTopic {

    private int topic_id;
    private String name;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
