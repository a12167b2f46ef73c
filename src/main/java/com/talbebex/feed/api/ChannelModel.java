package com.talbebex.feed.api;

import com.talbebex.base.model.BaseModel;

/**
 * 频道模型
 */
public class ChannelModel implements BaseModel
{


}
