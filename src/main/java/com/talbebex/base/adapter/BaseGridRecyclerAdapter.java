/*
 * A RecyclerView adapter that picks each row's layout from a registry of BaseViewHolder
 * prototypes, keyed by the view type each item reports. Prototypes must be registered with
 * addViewHolder before items of their type are shown. Each created row gets a fresh holder wrapped
 * in a ViewHolderProxy, which binding then calls with the item and the total count.
 */
package com.talbebex.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseGridRecyclerAdapter<T extends IDataAdapter> extends RecyclerView.Adapter<BaseViewHolder.ViewHolderProxy>{

    protected Context mContext;
    private HashMap<Integer, BaseViewHolder<T>> mHolderMap = new HashMap<>();
    private List<T> mDatas = new ArrayList<>();

    public BaseGridRecyclerAdapter(Context context){
        mContext = context;
    }

    @Override
    public final int getItemViewType(int position) {
        T dataAdapter = mDatas.get(position);
        return dataAdapter.getViewType();
    }

    @Override
    public final BaseViewHolder.ViewHolderProxy onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Returns null for a type with no registered prototype, so every item's type must be
        // registered first.
        BaseViewHolder<T> viewHolder = mHolderMap.get(viewType);
        return viewHolder == null ? null : viewHolder.createViewHolder(viewGroup);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder.ViewHolderProxy viewHolder, int position){
        viewHolder.onBindViewHolder(position, getItem(position), getItemCount());
    }

    @Override
    public synchronized int getItemCount() {
        return mDatas.size();
    }

    /**
     * Reads the span from the prototype for the item's type. It gives 0 when the type is
     * unregistered or the prototype was built without a span.
     */
    public int getItemSpanSize(int position) {
        int spanSize = 0;
        int viewType = getItemViewType(position);
        BaseViewHolder<T> viewHolder = mHolderMap.get(viewType);
        if(viewHolder != null){
            spanSize = viewHolder.mSpan;
        }
        return spanSize;
    }

    public synchronized void addViewHolder(BaseViewHolder<T> viewHolder){
        // Registering a second prototype with the same type replaces the first.
        mHolderMap.put(viewHolder.getViewHolderType(), viewHolder);
    }

    public synchronized void addItems(List<T> items){
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public synchronized T getItem(int position) {
       return mDatas.get(position);
    }

    public synchronized void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
