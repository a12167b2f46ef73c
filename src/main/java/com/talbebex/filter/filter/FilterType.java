package com.talbebex.filter.filter;

/**
 * Every constant needs a case in FilterFactory.getFilter, or it falls back to NoneFilter.
 */
public enum FilterType {
    NONE,            //无特效
    SEPIA,           //老照片
    TOON,            //卡通
    MISS_ETIKATE,
    XPROLL,          //X-PROⅡ
    HUDSON,          //哈德逊
    F1977,           //1977
    LOMO,            //LOMO
    WALDEN,          //瓦尔登湖
    HEFE,            //赫菲
    MISS_ETIKATE_VIGNETTE,      //Miss Etikate渐晕
    SEPIA_VIGNETTE,             //老照片渐晕
    GRAYS_SCALE                 //灰度
}
