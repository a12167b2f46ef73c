/*
 * A prototype for one row type. createViewHolder asks the subclass for a fresh instance through
 * createNewViewHolder, has that instance inflate its layout and bind its fields with ButterKnife,
 * then wraps it in a ViewHolderProxy for RecyclerView. List adapters use createViewHolder4ListView
 * to inflate and bind without the proxy. The type number keys the prototype in the adapters'
 * registries, and the grid adapter reads the span.
 */
package com.talbebex.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> {

    protected Context mContext;
    protected final int mViewHolderType;
    /**
     * Stays 0 unless the three-argument constructor is used.
     */
    protected int mSpan;
    @LayoutRes
    protected int mNewContentId = 0;

    public BaseViewHolder(Context context, int viewHolderType){

        mViewHolderType = viewHolderType;
        mContext = context;
    }

    public BaseViewHolder(Context context, int viewHolderType, int span){
        this(context, viewHolderType);
        mSpan = span;
    }

    public ViewHolderProxy createViewHolder(ViewGroup parent){
        BaseViewHolder viewHolder = createNewViewHolder();
        // Inflation runs on the new instance, so its own layout id, fields and afterBind are used
        // rather than this prototype's.
        return new ViewHolderProxy<T>(viewHolder.inflaterView(parent, viewHolder), viewHolder);
    }

    protected View createViewHolder4ListView(ViewGroup parent, BaseViewHolder viewHolder){

        return inflaterView(parent, viewHolder);
    }

    private View inflaterView(ViewGroup parent, BaseViewHolder viewHolder){
        // A layout set through resetContentId overrides getContentId; 0 means none was set.
        int resId = (mNewContentId != 0) ? mNewContentId : getContentId();
        View result = LayoutInflater.from(mContext).inflate(resId, parent, false);
        ButterKnife.bind(viewHolder, result);
        // afterBind runs only once binding is done, so it can use the bound views.
        afterBind();
        return result;
    }

    public void resetContentId(@LayoutRes int contentId) {
        mNewContentId = contentId;
    }

    public int getViewHolderType() {
        return mViewHolderType;
    }

    public abstract BaseViewHolder createNewViewHolder();
    public abstract int getContentId();
    public abstract void onBindViewHolder(int position, T data, int count, ViewGroup parent);
    public abstract void afterBind();

    public static class ViewHolderProxy<T> extends RecyclerView.ViewHolder {

        BaseViewHolder<T> viewHolder;

        public ViewHolderProxy(View itemView, BaseViewHolder<T> viewHolder) {
            super(itemView);
            this.viewHolder = viewHolder;
        }

        public void onBindViewHolder(int position, T data, int count){
            // RecyclerView rows get a null parent; only the list adapter passes a real one.
            viewHolder.onBindViewHolder(position, data, count, null);
        }
    }

}
