/*
 * Converts several server item types (rank entries, works, play-list items, question audio) into
 * SongModel, and moves SongModel to and from PlayListItemBean for the play-list database. Each
 * conversion builds a new object and copies fields one by one. The bean round trip keeps only
 * works id, title, cover, enable and duration, plus the login user id on the bean. Any other
 * SongModel field is lost when a song is stored and read back.
 */
package com.talbebex.music;

import android.text.TextUtils;

import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.home.model.RankHotOriginalModel;
import com.talbebex.music.db.PlayListItemBean;
import com.talbebex.music.model.MusicItem;
import com.talbebex.music.model.SongModel;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicTools {

    /**
     * 排行榜转化为Model
     */
    public static List<SongModel> RankItem2SongModel(List<RankHotOriginalModel.ListBean> list) {
        // Expects a non-null list; entries that are null or lack works are skipped, so the result
        // can be shorter than the input.
        List<SongModel> models = new ArrayList<>();
        for (RankHotOriginalModel.ListBean item : list) {
            if (item != null && item.works != null) {
                models.add(changeModel(item.works));
            }
        }
        return models;
    }

    /**
     * 将作品转化为音乐model
     */
    public static SongModel changeModel(WorkItem item) {
        // createTime is the moment of conversion, not a value taken from the item.
        SongModel model = new SongModel();
        model.setCoverUrl(item.coverPhoto);
        model.setCreateTime(System.currentTimeMillis());
        model.setDuration(item.fileLong);
        model.setGoodsId(item.goodsId);
        model.setWorksId(item.id);
        model.setIsLiked(item.isLike);
        model.setSongTitle(item.title);
        model.setPrice(item.price);
        model.setIsPaied(item.isPaid);
        model.setShareUrl(item.shareUrl);
        // Channel id is set only when positive, so a work without a channel leaves SongModel's
        // default in place.
        if (item.channelId > 0) {
            model.setChannelId(String.valueOf(item.channelId));
        }
        // Each author field is copied only when non-empty, so blank values never overwrite
        // defaults.
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.nickname)) {
                model.setSinger(item.user.nickname);
            }
            if (!TextUtils.isEmpty(item.user.id)) {
                model.setUserId(item.user.id);
            }
            if (!TextUtils.isEmpty(item.user.avatar)) {
                model.setUserAvatar(item.user.avatar);
            }
            if (!TextUtils.isEmpty(item.user.tutorId)) {
                model.setTutorId(item.user.tutorId);
            }
        }
        return model;
    }

    /**
     * Same copy as the single-argument version, but the author fields come from the separate user
     * argument and channel id is not set.
     */
    public static SongModel changeModel(WorkItem item, UserItem user) {
        SongModel model = new SongModel();
        model.setCoverUrl(item.coverPhoto);
        model.setCreateTime(System.currentTimeMillis());
        model.setDuration(item.fileLong);
        model.setGoodsId(item.goodsId);
        model.setWorksId(item.id);
        model.setIsLiked(item.isLike);
        model.setSongTitle(item.title);
        model.setPrice(item.price);
        model.setIsPaied(item.isPaid);
        model.setShareUrl(item.shareUrl);
        if (user != null) {
            if (!TextUtils.isEmpty(user.nickname)) {
                model.setSinger(user.nickname);
            }
            if (!TextUtils.isEmpty(user.id)) {
                model.setUserId(user.id);
            }
            if (!TextUtils.isEmpty(user.avatar)) {
                model.setUserAvatar(user.avatar);
            }
            if (!TextUtils.isEmpty(user.tutorId)) {
                model.setTutorId(user.tutorId);
            }
        }
        return model;
    }

    /**
     * 播放单转化为音乐model
     */
    public static List<SongModel> DanItemToDBModel(List<MusicItem> items) {
        List<SongModel> models = new ArrayList<>();
        // Every item is converted, with no null check on entries.
        for (MusicItem item : items) {
            models.add(chanDanModel(item));
        }
        return models;
    }

    public static SongModel chanDanModel(MusicItem item) {
        SongModel model = new SongModel();
        model.setCoverUrl(item.cover_photo);
        model.setCreateTime(System.currentTimeMillis());
        // fileLong and online arrive as strings and are parsed by MessageFormatUtils.getInteger;
        // online becomes enable, which the music screen treats as blocking download when it is 0.
        model.setDuration(MessageFormatUtils.getInteger(item.fileLong));
        model.setWorksId(item.id);
        model.setSongTitle(item.title);
        model.setPrice(item.price);
        model.setGoodsId(item.goodsId);
        model.setShareUrl(item.shareUrl);
        model.setEnable(MessageFormatUtils.getInteger(item.online));
        // channelId is copied as it stands, with no positive check as in changeModel.
        model.setChannelId(item.channelId);
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.nickname)) {
                model.setSinger(item.user.nickname);
            }
            if (!TextUtils.isEmpty(item.user.id)) {
                model.setUserId(item.user.id);
            }
            if (!TextUtils.isEmpty(item.user.avatar)) {
                model.setUserAvatar(item.user.avatar);
            }
            if (!TextUtils.isEmpty(item.user.tutorId)) {
                model.setTutorId(item.user.tutorId);
            }
        }
        return model;
    }

    /**
     * 将Audio转Model
     */
    public static SongModel changeAudioModel(QuestionDetialModel.WorkBean item) {
        // Unlike the other converters this sets no createTime, price or share url, and copies the
        // user fields without empty checks.
        SongModel model = new SongModel();
        model.setCoverUrl(item.cover_photo);
        model.setDuration(MessageFormatUtils.getInteger(item.file_long));
        model.setWorksId(item.id);
        model.setSongTitle(item.title);
        model.setGoodsId(item.goods_id);
        model.setIsPaied(item.is_paid);
        model.setIsLiked(item.is_like);
        model.setEnable(MessageFormatUtils.getInteger(item.online));
        if (item.userInfo != null) {
            model.setUserId(item.userInfo.id);
            model.setUserAvatar(item.userInfo.avatar);
            model.setTutorId(item.userInfo.tutorId);
            model.setSinger(item.userInfo.nickname);
        }
        return model;
    }

    /**
     * 将音乐model转化为播放列表数据库对象
     */
    public static PlayListItemBean convert(SongModel song, String loginUserId) {
        PlayListItemBean bean = new PlayListItemBean();
        bean.setWorksId(song.getWorksId());
        bean.setSongTitle(song.getSongTitle());
        bean.setCoverUrl(song.getCoverUrl());
        bean.setEnable(song.getEnable());
        bean.setDuration(song.getDuration());
        // The login user id comes from the caller, not from the song.
        bean.setLoginUserId(loginUserId);
        return bean;
    }

    public static List<PlayListItemBean> convert(List<SongModel> songs, String loginUserId) {
        List<PlayListItemBean> result = new ArrayList<>();
        // A null or empty list yields an empty list rather than null.
        if (songs != null && songs.size() > 0) {
            for (SongModel song : songs) {
                result.add(convert(song, loginUserId));
            }
        }
        return result;
    }


    /**
     * 将播放列表数据库对象转化为音乐model
     */
    public static SongModel convert(PlayListItemBean bean) {
        // Only the five stored fields are restored; fields such as singer, channel id and download
        // state keep SongModel defaults.
        SongModel model = new SongModel();
        model.setWorksId(bean.getWorksId());
        model.setCoverUrl(bean.getCoverUrl());
        model.setSongTitle(bean.getSongTitle());
        model.setEnable(bean.getEnable());
        model.setDuration(bean.getDuration());
        return model;
    }

    public static List<SongModel> convert(List<PlayListItemBean> beans) {
        List<SongModel> result = new ArrayList<>();
        if (beans != null && beans.size() > 0 ) {
            for (PlayListItemBean bean : beans) {
                result.add(MusicTools.convert(bean));
            }
        }
        return result;
    }

}
