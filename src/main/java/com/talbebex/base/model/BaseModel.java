package com.talbebex.base.model;

/**
 * 网络解析基类
 */
public interface BaseModel {
}
