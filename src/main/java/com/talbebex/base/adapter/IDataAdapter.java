/*
 * Items report a view type, which the adapters use to choose their row holder.
 */
package com.talbebex.base.adapter;

public interface IDataAdapter {
    public int getViewType();
}
