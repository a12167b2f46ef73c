/*
 * Plain holder of one song's fields with getters and setters, an all-fields constructor for
 * greenDAO and Parcelable support. writeToParcel and the Parcel constructor must keep exactly the
 * same field order and matching write and read calls, because a parcel carries no field names. A
 * new field has to be added at the same position in both methods and in the @Keep constructor.
 * Boxed fields (id, duration, enable) go through writeValue and readValue so a null survives the
 * trip. The primitive ones use writeInt and writeLong.
 */
package com.talbebex.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * One song or video of the play list and of the downloads (table SONG_MODEL through SongModelDao).
 * It travels in broadcasts as a Parcelable.
 */
@Entity
public class SongModel implements Parcelable {
    /**
     * Boxed Long so it can be null before the entity is first stored.
     */
    @Id
    private Long id;
    private String worksId;
    private String songTitle;
    private String singer;
    private String coverUrl;
    private String userId;
    private String userAvatar;
    private String tutorId;
    private String shareUrl;
    private String goodsId;
    private String price;
    private String channelId;
    private String emergency; // id of the feed item the song was started from (its play errors go back to it)
    private String filePath; // local file once downloaded
    private String size;
    private String type;
    private String kind;
    private Integer duration = 0; // seconds
    /**
     * Like duration, this default of 1 holds only for objects built with the no-argument
     * constructor.
     */
    private Integer enable = 1; // 1 when the work is online and playable
    /**
     * Primitive, so a new object starts at 0 with no null state; the same holds for isLiked and
     * isPaied.
     */
    private int isDownload; // a DownloadState code
    private int isLiked;
    private int isPaied;
    private long createTime;

    /**
     * Leaves every field at its declared default: duration 0, enable 1, ints and createTime 0,
     * references null.
     */
    public SongModel() {
    }

    @Keep
    public SongModel(Long id, String worksId, String songTitle, String singer, String coverUrl, String userId, String userAvatar, String tutorId, String shareUrl, String goodsId, String price, String channelId, String emergency, String filePath, String size, String type, String kind, Integer duration, Integer enable, int isDownload, int isLiked, int isPaied, long createTime) {
        this.id = id;
        this.worksId = worksId;
        this.songTitle = songTitle;
        this.singer = singer;
        this.coverUrl = coverUrl;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.tutorId = tutorId;
        this.shareUrl = shareUrl;
        this.goodsId = goodsId;
        this.price = price;
        this.channelId = channelId;
        this.emergency = emergency;
        this.filePath = filePath;
        this.size = size;
        this.type = type;
        this.kind = kind;
        // May be null here, unlike with the no-argument constructor.
        this.duration = duration;
        this.enable = enable;
        this.isDownload = isDownload;
        this.isLiked = isLiked;
        this.isPaied = isPaied;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getTutorId() {
        return tutorId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsPaied() {
        return isPaied;
    }

    public void setIsPaied(int isPaied) {
        this.isPaied = isPaied;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null id is written and read back as
        // null.
        dest.writeValue(this.id);
        dest.writeString(this.worksId);
        dest.writeString(this.songTitle);
        dest.writeString(this.singer);
        dest.writeString(this.coverUrl);
        dest.writeString(this.userId);
        dest.writeString(this.userAvatar);
        dest.writeString(this.tutorId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.goodsId);
        dest.writeString(this.price);
        dest.writeString(this.channelId);
        dest.writeString(this.emergency);
        dest.writeString(this.filePath);
        dest.writeString(this.size);
        dest.writeString(this.type);
        dest.writeString(this.kind);
        // duration and enable use writeValue for the same reason as id: either may be null.
        dest.writeValue(this.duration);
        dest.writeValue(this.enable);
        dest.writeInt(this.isDownload);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.isPaied);
        // The last write; the Parcel constructor reads createTime last as well.
        dest.writeLong(this.createTime);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A mismatch would shift every later
     * field.
     */
    protected SongModel(Parcel in) {
        // readValue returns the boxed Long, or null when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.worksId = in.readString();
        this.songTitle = in.readString();
        this.singer = in.readString();
        this.coverUrl = in.readString();
        this.userId = in.readString();
        this.userAvatar = in.readString();
        this.tutorId = in.readString();
        this.shareUrl = in.readString();
        this.goodsId = in.readString();
        this.price = in.readString();
        this.channelId = in.readString();
        this.emergency = in.readString();
        this.filePath = in.readString();
        this.size = in.readString();
        this.type = in.readString();
        this.kind = in.readString();
        // Cast back to Integer; null is possible for duration and enable.
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDownload = in.readInt();
        this.isLiked = in.readInt();
        this.isPaied = in.readInt();
        this.createTime = in.readLong();
    }

    /**
     * The static CREATOR Android looks up to rebuild a SongModel from a Parcel, for example from
     * broadcast extras.
     */
    public static final Creator<SongModel> CREATOR = new Creator<SongModel>() {
        @Override
        public SongModel createFromParcel(Parcel source) {
            return new SongModel(source);
        }

        @Override
        public SongModel[] newArray(int size) {
            // Returns an array of null slots for the platform to fill.
            return new SongModel[size];
        }
    };
}
