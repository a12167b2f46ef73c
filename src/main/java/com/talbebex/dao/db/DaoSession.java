/*
 * Holds one DAO for each of five entity types (play list items, songs, network cache entries,
 * search history and uploads) over a single database. The constructor copies each DAO's
 * configuration from the supplied map, gives each copy its own identity scope of the requested
 * type, builds the DAOs on those copies and registers each under its entity class. Callers then
 * reach the DAOs through the getters, and clear empties every scope without touching the tables.
 */
package com.talbebex.dao.db;

import com.talbebex.music.db.PlayListItemBean;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.NetCacheModel;
import com.talbebex.search.model.SearchHistoryModel;
import com.talbebex.upload.db.UploadBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig playListItemBeanDaoConfig;

    private final DaoConfig songModelDaoConfig;

    private final DaoConfig netCacheModelDaoConfig;

    private final DaoConfig searchHistoryModelDaoConfig;

    private final DaoConfig uploadBeanDaoConfig;

    private final PlayListItemBeanDao playListItemBeanDao;

    private final SongModelDao songModelDao;

    private final NetCacheModelDao netCacheModelDao;

    private final SearchHistoryModelDao searchHistoryModelDao;

    private final UploadBeanDao uploadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the five DAO classes, or get returns null and the
        // clone call throws. Cloning keeps this session's identity scope apart from the shared
        // template and from other sessions.
        playListItemBeanDaoConfig = daoConfigMap.get(PlayListItemBeanDao.class).clone();
        playListItemBeanDaoConfig.initIdentityScope(type);

        songModelDaoConfig = daoConfigMap.get(SongModelDao.class).clone();
        songModelDaoConfig.initIdentityScope(type);

        netCacheModelDaoConfig = daoConfigMap.get(NetCacheModelDao.class).clone();
        netCacheModelDaoConfig.initIdentityScope(type);

        searchHistoryModelDaoConfig = daoConfigMap.get(SearchHistoryModelDao.class).clone();
        searchHistoryModelDaoConfig.initIdentityScope(type);

        uploadBeanDaoConfig = daoConfigMap.get(UploadBeanDao.class).clone();
        uploadBeanDaoConfig.initIdentityScope(type);

        // Each DAO gets this session so it can reach the session's other DAOs and cached state.
        playListItemBeanDao = new PlayListItemBeanDao(playListItemBeanDaoConfig, this);
        songModelDao = new SongModelDao(songModelDaoConfig, this);
        netCacheModelDao = new NetCacheModelDao(netCacheModelDaoConfig, this);
        searchHistoryModelDao = new SearchHistoryModelDao(searchHistoryModelDaoConfig, this);
        uploadBeanDao = new UploadBeanDao(uploadBeanDaoConfig, this);

        // Registering by entity class lets the inherited generic session methods pick the right
        // DAO from an entity's type alone.
        registerDao(PlayListItemBean.class, playListItemBeanDao);
        registerDao(SongModel.class, songModelDao);
        registerDao(NetCacheModel.class, netCacheModelDao);
        registerDao(SearchHistoryModel.class, searchHistoryModelDao);
        registerDao(UploadBean.class, uploadBeanDao);
    }

    /**
     * 清理缓存
     */
    public void clear() {
        // Only the in-memory entity caches are emptied; rows stay in the database, and later loads
        // read them again.
        playListItemBeanDaoConfig.clearIdentityScope();
        songModelDaoConfig.clearIdentityScope();
        netCacheModelDaoConfig.clearIdentityScope();
        searchHistoryModelDaoConfig.clearIdentityScope();
        uploadBeanDaoConfig.clearIdentityScope();
    }

    public PlayListItemBeanDao getPlayListItemBeanDao() {
        return playListItemBeanDao;
    }

    public SongModelDao getSongModelDao() {
        return songModelDao;
    }

    public NetCacheModelDao getNetCacheModelDao() {
        return netCacheModelDao;
    }

    public SearchHistoryModelDao getSearchHistoryModelDao() {
        return searchHistoryModelDao;
    }

    public UploadBeanDao getUploadBeanDao() {
        return uploadBeanDao;
    }

}
