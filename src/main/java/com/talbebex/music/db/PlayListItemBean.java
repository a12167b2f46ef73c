package com.talbebex.music.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class PlayListItemBean {
    @Id
    private Long id;
    private String worksId;
    private String coverUrl;
    private String songTitle;
    private String loginUserId;
    private Integer enable = 1;
    private Integer duration;
    private boolean isPlaying = false;

    public PlayListItemBean() {

    }

    @Keep
    public PlayListItemBean(Long id, String worksId, String coverUrl, String songTitle, String loginUserId, Integer enable, Integer duration, boolean isPlaying) {
        this.id = id;
        this.worksId = worksId;
        this.coverUrl = coverUrl;
        this.songTitle = songTitle;
        this.loginUserId = loginUserId;
        this.enable = enable;
        this.duration = duration;
        this.isPlaying = isPlaying;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public String toString() {
        return "PlayListItemBean{" +
                "id=" + id +
                ", worksId='" + worksId + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", songTitle='" + songTitle + '\'' +
                ", loginUserId='" + loginUserId + '\'' +
                ", enable=" + enable +
                ", duration=" + duration +
                ", isPlaying=" + isPlaying +
                '}';
    }

    @Generated(hash = 1885034973)
    public boolean getIsPlaying() {
        return this.isPlaying;
    }

    @Generated(hash = 961536080)
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
