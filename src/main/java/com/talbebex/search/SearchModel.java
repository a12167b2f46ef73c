/*
 * Describes, as Gson-mapped fields, a search reply whose data object carries two result lists, one
 * of artists and one of works. Each artist and work entry keeps its plain fields next to a
 * highlight object, so a screen can read the raw name or title and, separately, the highlight
 * strings returned for it.
 */
package com.talbebex.search;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class SearchModel extends BaseStatuModel {

    @SerializedName(value = "data")
    public DataBean data;

    public class DataBean implements BaseModel {

        @SerializedName(value = "artist_list")
        public List<ArtistListBean> artist_list;

        @SerializedName(value = "work_list")
        public List<WorkListBean> work_list;
    }

    public class ArtistListBean implements BaseModel {
        @SerializedName(value = "artist_id")
        public int artist_id;
        @SerializedName(value = "tutor_id")
        public int tutor_id;
        @SerializedName(value = "artist_name")
        public String artist_name;
        @SerializedName(value = "artist_tag")
        public String artist_tag;
        @SerializedName(value = "identity_tag")
        public String identity_tag;
        @SerializedName(value = "avatar")
        public String avatar;
        /**
         * Unlike artist_name above, the highlight's artist_name maps to a list of strings, so the
         * same JSON key holds a string at this level and an array one level down.
         */
        @SerializedName(value = "artistHighlight")
        public ArtistHighlightBean artistHighlight;
    }

    public class ArtistHighlightBean implements BaseModel {
        @SerializedName(value = "artist_name")
        public List<String> artist_name;
    }

    public class WorkListBean implements BaseModel {
        @SerializedName(value = "work_id")
        public int work_id;
        @SerializedName(value = "work_title")
        public String work_title;
        @SerializedName(value = "upload_person")
        public String upload_person;
        @SerializedName(value = "cover_photo")
        public String cover_photo;
        @SerializedName(value = "work_tag")
        public String work_tag;
        /**
         * Same pattern as artistHighlight: workHighlight.work_title is a list, while work_title on
         * this class is a single string.
         */
        @SerializedName(value = "workHighlight")
        public WorkHighlightBean workHighlight;
    }

    public class WorkHighlightBean implements BaseModel {
        @SerializedName(value = "work_title")
        public List<String> work_title;
    }
}
