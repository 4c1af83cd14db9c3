/*
 * Models a category with an id, a title and a list of child categories, and carries it between
 * Android components as a Parcelable. Writing and reading are paired. writeToParcel emits the
 * fields in one order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The child list is rebuilt through each ChildBean's own CREATOR. Both classes
 * also keep a no-arg constructor, so an instance can be built empty and filled through setters.
 */
package com.quareto.sociax.t4.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作品分类，child 为子分类。
 */
public class PaintCategory implements Parcelable {

    private int id;
    private List<ChildBean> child;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PaintCategory() {
    }

    /**
     * Reads must mirror writeToParcel exactly: int, then typed list, then string. Swapping any two
     * shifts every later read. A null child list written by writeTypedList comes back here as
     * null, not as an empty list.
     */
    protected PaintCategory(Parcel in) {
        id = in.readInt();
        child = in.createTypedArrayList(ChildBean.CREATOR);
        title = in.readString();
    }

    public static final Creator<PaintCategory> CREATOR = new Creator<PaintCategory>() {
        @Override
        public PaintCategory createFromParcel(Parcel in) {
            return new PaintCategory(in);
        }

        @Override
        public PaintCategory[] newArray(int size) {
            return new PaintCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeTypedList(child);
        dest.writeString(title);
    }

    /**
     * The Parcel layout is title then id, the reverse of the outer class's int-first order, so
     * keep this class's constructor and writeToParcel in step with each other.
     */
    public static class ChildBean implements Parcelable {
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

        public ChildBean() {
        }

        protected ChildBean(Parcel in) {
            title = in.readString();
            id = in.readInt();
        }

        public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
            @Override
            public ChildBean createFromParcel(Parcel in) {
                return new ChildBean(in);
            }

            @Override
            public ChildBean[] newArray(int size) {
                return new ChildBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(id);
        }
    }
}
