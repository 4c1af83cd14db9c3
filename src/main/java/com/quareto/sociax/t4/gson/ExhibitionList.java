/*
 * Holds one exhibition list entry: int width and height, an image and title, an int end time, an
 * int type and a vote id, each with a getter and setter and no checks.
 */
package com.quareto.sociax.t4.gson;

/**
 * 展览列表项。
 */
public class ExhibitionList {

    /**
     * Sizes are ints here, unlike the String sizes in ExhibitionHome.SlideBean; cast before
     * dividing, since 400 / 600 in int gives 0 while 400.0 / 600 gives about 0.667.
     */
    private int width;
    private int height;
    private String img;
    private String title;
    /**
     * term_time is an int with no unit given; a long term_time from ExhibitionGather must be cast
     * to fit it.
     */
    private int term_time;
    private int type;
    /**
     * vote_id matches the id that ExhibitionGather and ExhibitionWorkDetails use for the
     * exhibition header.
     */
    private int vote_id;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTerm_time() {
        return term_time;
    }

    public void setTerm_time(int term_time) {
        this.term_time = term_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVote_id() {
        return vote_id;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }
}
