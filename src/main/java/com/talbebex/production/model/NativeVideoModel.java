/*
 * Holds one local video and can be written to a Parcel and rebuilt from it, so lists of videos can
 * travel between screens inside an Intent. The selection flag is carried too, so the receiving
 * screen sees which videos were already picked.
 */
package com.talbebex.production.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:本地video文件中的一个视频 (path, duration in seconds, thumbnail path, picked or not).
 * Parcelable so that a folder's list can be handed to the grid screen.
 */
public class NativeVideoModel implements Parcelable {
    private String path;
    private String duration;
    private String thumbnail;
    private boolean selected;

    public NativeVideoModel() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both, or values land in the wrong fields.
     */
    protected NativeVideoModel(Parcel in) {
        path = in.readString();
        duration = in.readString();
        thumbnail = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for selected and 0 otherwise, and
        // any non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    /**
     * Android finds CREATOR by name when it unparcels instances of this class, so the field must
     * stay public, static and named CREATOR.
     */
    public static final Creator<NativeVideoModel> CREATOR = new Creator<NativeVideoModel>() {
        @Override
        public NativeVideoModel createFromParcel(Parcel in) {
            return new NativeVideoModel(in);
        }

        @Override
        public NativeVideoModel[] newArray(int size) {
            return new NativeVideoModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(duration);
        dest.writeString(thumbnail);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
