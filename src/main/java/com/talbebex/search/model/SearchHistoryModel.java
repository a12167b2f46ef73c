/*
 * A greenDAO entity for one saved search word; its Long key can be null before the row is stored.
 */
package com.talbebex.search.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * One search word of the search history (table SEARCH_HISTORY_MODEL through SearchHistoryModelDao).
 */
@Entity
public class SearchHistoryModel {
    @Id
    private Long id;
    private String searchText;

    @Keep
    public SearchHistoryModel(Long id, String searchText) {
        this.id = id;
        this.searchText = searchText;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
