/*
 * Parcelable photo carrying an id and three addresses so it can travel in an Intent; writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.quareto.sociax.t4.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图片：小图、中图、原图地址，经 Intent 的 "photolist" 传给看图页。
 */
public class ModelPhoto implements Parcelable {

    private int id;
    private String url;
    private String middleUrl;
    private String oriUrl;

    public ModelPhoto() {
    }

    /**
     * Reads in the exact order writeToParcel writes: int id, then url, middleUrl, oriUrl; a new
     * field must be added at the same position in both, or every later value is read into the
     * wrong field.
     */
    protected ModelPhoto(Parcel in) {
        id = in.readInt();
        url = in.readString();
        middleUrl = in.readString();
        oriUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays of them from a
     * Parcel.
     */
    public static final Creator<ModelPhoto> CREATOR = new Creator<ModelPhoto>() {
        @Override
        public ModelPhoto createFromParcel(Parcel in) {
            return new ModelPhoto(in);
        }

        @Override
        public ModelPhoto[] newArray(int size) {
            return new ModelPhoto[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    public void setOriUrl(String oriUrl) {
        this.oriUrl = oriUrl;
    }

    /**
     * 0 because the parcel holds only an int and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so unset addresses come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(middleUrl);
        dest.writeString(oriUrl);
    }
}
