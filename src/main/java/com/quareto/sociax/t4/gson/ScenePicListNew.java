/*
 * Holds one scene picture entry: paid, mount_paper_id and is_new ints, a price string, an attach
 * URL with its size, and left, top, width and height ints. Setters let code build entries. The
 * Parcel constructor and writeToParcel copy all eleven fields in one fixed order, so an entry can
 * cross an Android Parcel and be rebuilt by CREATOR.
 */
package com.quareto.sociax.t4.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场景图（装裱效果）列表项。
 */
public class ScenePicListNew implements Parcelable {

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

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps empty instances creatable by code and reflective mappers.
     */
    public ScenePicListNew() {
    }

    /**
     * Reads must follow writeToParcel exactly: int, String, String, then eight ints. A Parcel
     * carries no field names, so swapping the left and top reads would silently put left's value
     * into top. A null price or attach_url written by writeString comes back as null from
     * readString.
     */
    protected ScenePicListNew(Parcel in) {
        paid = in.readInt();
        price = in.readString();
        attach_url = in.readString();
        mount_paper_id = in.readInt();
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
        attach_width = in.readInt();
        attach_height = in.readInt();
        is_new = in.readInt();
    }

    /**
     * Android finds this through the public static final field named CREATOR, so renaming it
     * breaks unparceling of this type.
     */
    public static final Creator<ScenePicListNew> CREATOR = new Creator<ScenePicListNew>() {
        @Override
        public ScenePicListNew createFromParcel(Parcel in) {
            return new ScenePicListNew(in);
        }

        @Override
        public ScenePicListNew[] newArray(int size) {
            // The returned array holds size null slots, which the framework fills.
            return new ScenePicListNew[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor; every field is an int or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later value shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paid);
        dest.writeString(price);
        dest.writeString(attach_url);
        dest.writeInt(mount_paper_id);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(attach_width);
        dest.writeInt(attach_height);
        dest.writeInt(is_new);
    }
}
