/*
 * Status response for a photo gallery. The photos are nested as data.data[], each entry a
 * PhotoItem with thumbnail and origin strings.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class PhotoGalleryModel extends BaseStatuModel {
    @SerializedName("data")
    public PhotoGalleryItem data;

    public static class PhotoGalleryItem implements BaseModel {
        @SerializedName("data")
        public List<PhotoItem> photos;
    }
}
