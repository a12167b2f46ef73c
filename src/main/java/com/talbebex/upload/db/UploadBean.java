/*
 * Holds one upload task (the file to send, the work's display data, cover size, progress, state,
 * type and creation time) and lets it travel between Android components as a Parcelable.
 * UploadDbManager stores and reads these beans through its DAO, filtering on uploadState and
 * sorting on createTime. All fields are boxed types, so any of them may be null. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same sequence, and Android uses
 * CREATOR to rebuild an instance from a parcel.
 */
package com.talbebex.upload.db;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadBean implements Parcelable {
    private Long id;
    private String worksId;//作品id
    private String filePath;//文件路径
    private String workName;//作品名称
    private String coverUrl;//封面路径
    private String channelName;//频道名称
    private Integer width;//封面宽
    private Integer height;//封面高
    private String title;//描述
    private Integer progress;//文件上传百分比
    /**
     * UploadDbManager.query sorts unfinished tasks ascending on this value, so the oldest task
     * comes first.
     */
    private Long createTime;//时间戳
    /**
     * UploadDbManager.query leaves out rows whose value equals UploadState.UPLOAD_DONE's state;
     * every other value counts as unfinished.
     */
    private Integer uploadState;//当前状态
    private String fileType;//上传文件类型
    private Integer uploadType; //上传类型
    /**
     * Starts at 1 only when the no-argument constructor is used; the full constructor and the
     * Parcel constructor overwrite it, possibly with null.
     */
    private Integer needDelete = 1;

    /**
     * Leaves every field null except needDelete, which stays 1.
     */
    public UploadBean() {

    }


    /**
     * Parameters follow the parcel order rather than the field order: needDelete comes right after
     * title and before progress, so positional callers must follow this order.
     */
    public UploadBean(Long id, String worksId, String filePath, String workName, String coverUrl, String channelName, Integer width, Integer height, String title, Integer needDelete, Integer progress, Long createTime, Integer uploadState, String fileType,Integer uploadType) {
        this.id = id;
        this.worksId = worksId;
        this.filePath = filePath;
        this.workName = workName;
        this.coverUrl = coverUrl;
        this.channelName = channelName;
        this.width = width;
        this.height = height;
        this.title = title;
        this.needDelete = needDelete;
        this.progress = progress;
        this.createTime = createTime;
        this.uploadState = uploadState;
        this.fileType = fileType;
        this.uploadType = uploadType;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Prints only identity, name, progress, timing and state; paths, cover, sizes and types are
     * left out of log output.
     */
    @Override
    public String toString() {
        return "UploadBean{" +
                "id=" + id +
                ", worksId='" + worksId + '\'' +
                ", workName='" + workName + '\'' +
                ", progress=" + progress +
                ", createTime=" + createTime +
                ", uploadState=" + uploadState +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxed numbers go through writeValue, which writes a type tag and can carry null, where
     * writeInt or writeLong could not; strings use writeString, which also keeps null. A new field
     * must be added at the same position here and in the Parcel constructor, or every later read
     * gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.worksId);
        dest.writeString(this.filePath);
        dest.writeString(this.workName);
        dest.writeString(this.coverUrl);
        dest.writeString(this.channelName);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeString(this.title);
        dest.writeValue(this.needDelete);
        dest.writeValue(this.progress);
        dest.writeValue(this.createTime);
        dest.writeValue(this.uploadState);
        dest.writeString(this.fileType);
        dest.writeValue(this.uploadType);
    }

    protected UploadBean(Parcel in) {
        // readValue returns Object, so each cast depends on the matching writeValue; a null that
        // was written comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.worksId = in.readString();
        this.filePath = in.readString();
        this.workName = in.readString();
        this.coverUrl = in.readString();
        this.channelName = in.readString();
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.needDelete = (Integer) in.readValue(Integer.class.getClassLoader());
        this.progress = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.uploadState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fileType = in.readString();
        this.uploadType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name to rebuild beans, and it uses newArray when
     * it needs a typed array.
     */
    public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
        @Override
        public UploadBean createFromParcel(Parcel source) {
            return new UploadBean(source);
        }

        @Override
        public UploadBean[] newArray(int size) {
            return new UploadBean[size];
        }
    };

    public Integer getNeedDelete() {
        return needDelete;
    }

    public void setNeedDelete(Integer needDelete) {
        this.needDelete = needDelete;
    }
}
