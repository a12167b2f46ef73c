/*
 * An abstract RecyclerView adapter base whose rows use an empty ViewHolder subclass that passes no
 * item view.
 */
package com.talbebex.base.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>{
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder() {
            super(null);
        }
    }
}
