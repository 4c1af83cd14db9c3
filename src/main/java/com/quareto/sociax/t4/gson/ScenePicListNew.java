package com.quareto.sociax.t4.gson;

public class ScenePicListNew {

    private int paid;
    private String price;
    private String attach_url;
    private int mount_paper_id;
    private int left;
    private int top;
    private int width;
    private int height;
    private int attach_width;
    private int attach_height;
    private int is_new;

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public int getMount_paper_id() {
        return mount_paper_id;
    }

    public void setMount_paper_id(int mount_paper_id) {
        this.mount_paper_id = mount_paper_id;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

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

    public int getAttach_width() {
        return attach_width;
    }

    public void setAttach_width(int attach_width) {
        this.attach_width = attach_width;
    }

    public int getAttach_height() {
        return attach_height;
    }

    public void setAttach_height(int attach_height) {
        this.attach_height = attach_height;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
