/*
 * Status response that carries waveform peaks as a list of doubles under data.peaks, kept in the
 * order of the JSON array.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * Description:波形图
 */

public class WaveFormModel extends BaseStatuModel {

    @SerializedName("data")
    public WaveData data;

    public static class WaveData implements BaseModel {
        @SerializedName("peaks")
        public List<Double> peaks;

    }
}
