package com.talbebex.feed.api;

import com.talbebex.base.model.BaseModel;

/**
 * 图标扩展模型
 */
public class IconExtendModel implements BaseModel
{


}
