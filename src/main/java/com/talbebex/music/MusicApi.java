/*
 * Builds request parameters for the music and play-list endpoints and passes them to BaseApi,
 * which performs the call and reports back through the given RequestListener. Each method fills a
 * new HashMap and adds optional keys only when they are non-empty. Each also passes a path
 * relative to BaseApi's base. Reads use get and changes use post. The class keeps no state apart
 * from its single shared instance, so the methods can be called in any order.
 */
package com.talbebex.music;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.music.model.AddSuiyueModel;
import com.talbebex.music.model.CollectedMusicListModel;
import com.talbebex.music.model.CreateModifyPlayListModel;
import com.talbebex.music.model.MusicListDeleteModel;
import com.talbebex.music.model.MusicListModel;
import com.talbebex.music.model.WorksStatuModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class MusicApi {

    private static MusicApi instance;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static MusicApi getInstance() {
        if (instance == null) {
            synchronized (MusicApi.class) {
                if (instance == null) {
                    instance = new MusicApi();
                }
            }
        }
        return instance;
    }

    /**
     * The caller supplies the endpoint. last_id and page are always sent, even when null or empty.
     * playlist_id and user_id are sent only when present, so one method serves several list
     * screens.
     */
    public void getMusicListMessage(Activity mActivity, String url, String last_id, String play_list_id, String user_id, String page, RequestListener<MusicListModel> requestListener) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("last_id", last_id);
        mHashMap.put("page", page);
        if (!TextUtils.isEmpty(play_list_id)) {
            mHashMap.put("playlist_id", play_list_id);
        }
        if (!TextUtils.isEmpty(user_id)) {
            mHashMap.put("user_id", user_id);
        }
        BaseApi.getInstance().get(mActivity, mHashMap, requestListener, url);
    }

    /**
     * 获取收藏列表
     *
     * @param context
     * @param requestListener
     */
    public void getPlayList(Activity context, RequestListener<CollectedMusicListModel> requestListener) {
        // No parameters are sent; BaseApi receives a null map.
        BaseApi.getInstance().get(context, null, requestListener, "playlist");
    }

    /**
     * 创建或修改收藏列表
     *
     * @param context
     * @param title
     * @param id
     * @param is_public
     * @param requestListener
     */
    public void createOrModifyPlayList(Activity context, String title, String id, String is_public, RequestListener<CreateModifyPlayListModel> requestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        // Without an id, the request carries only title and is_public, which creates a list. With
        // an id, it modifies that list.
        if (!TextUtils.isEmpty(id)) {
            hashMap.put("id", id);
        }
        hashMap.put("is_public", is_public);
        BaseApi.getInstance().post(context, hashMap, requestListener, "playlist");
    }

    /**
     * 删除碎乐单
     *
     * @param context
     * @param id
     * @param requestListener
     */
    public void deletePlayList(Activity context, String id, RequestListener<MusicListDeleteModel> requestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("playlist_id", id);
        BaseApi.getInstance().post(context, hashMap, requestListener, "playlist/del");
    }

    /**
     * 添加作品到碎乐单
     *
     * @param context
     * @param playListId
     * @param workId
     * @param requestListener
     */
    public void addSuiyue(Activity context, String playListId, String workId, RequestListener<AddSuiyueModel> requestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("playlist_id", playListId);
        hashMap.put("works_id", workId);
        BaseApi.getInstance().post(context, hashMap, requestListener, "playlist/works");
    }

    /**
     * 获取音乐状态
     *
     * @param context
     * @param worksId
     * @param requestListener
     */
    public void getStatus(Activity context, String worksId, RequestListener<WorksStatuModel> requestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("works_id", worksId);
        BaseApi.getInstance().get(context, hashMap, requestListener, "works/status");
    }

    public void removeWorksFromList(Activity context, String listId, String worksId, RequestListener<BaseStatuModel> baseStatuModelRequestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        String url;
        // The endpoint depends on listId. With listId "5" and worksId "9", this posts
        // playlist_id=5 and works_id=9 to playlist/works/del. With an empty listId, it posts only
        // works_id=9 to works/like.
        if (!TextUtils.isEmpty(listId)) {
            hashMap.put("playlist_id", listId);
            url = "playlist/works/del";
        } else {
            url = "works/like";
        }
        hashMap.put("works_id", worksId);
        BaseApi.getInstance().post(context, hashMap, baseStatuModelRequestListener, url);
    }

    /**
     * Only a page number is sent, and the caller chooses which list endpoint to use.
     */
    public void getPaidOrHistoryList(Activity context, String url, String page, RequestListener<MusicListModel> musicListModelRequestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", page);
        BaseApi.getInstance().get(context, hashMap, musicListModelRequestListener, url);
    }

    /**
     * Unlike the overload with no parameters, this one pages through a single list by last_id and
     * limit. All three keys are sent even when they are empty.
     */
    public void getPlayList(Activity context, String url, String playlistId, String lastId, String size, RequestListener<MusicListModel> musicListModelRequestListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("playlist_id", playlistId);
        hashMap.put("last_id", lastId);
        hashMap.put("limit", size);
        BaseApi.getInstance().get(context, hashMap, musicListModelRequestListener, url);
    }
}
