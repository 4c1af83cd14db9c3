/*
 * Holds three untyped lists, base, artist and agent, each a List<Object>, so callers must inspect
 * or cast the elements; each list is null until its setter is called.
 */
package com.quareto.sociax.verify.model;

import java.util.List;

public class UserVerfyDto {

    private List<Object> artist;
    private List<Object> agent;

    public List<Object> getBase() {
        return base;
    }

    public void setBase(List<Object> base) {
        this.base = base;
    }

    private List<Object> base;


    public List<Object> getArtist() {
        return artist;
    }

    public void setArtist(List<Object> artist) {
        this.artist = artist;
    }

    public List<Object> getAgent() {
        return agent;
    }

    public void setAgent(List<Object> agent) {
        this.agent = agent;
    }
}
