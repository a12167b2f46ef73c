/*
 * A ListView adapter that picks each row's holder from a registry keyed by the item's view type,
 * falling back to a default holder for unregistered types. getView reuses a recycled row when the
 * holder stored in its tag has the same type. Otherwise it creates a fresh holder from the
 * prototype, inflates its row and stores the holder in the tag. clear and addItemList both refresh
 * the list after changing the data.
 */
package com.talbebex.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseViewHolderListAdapter<T extends IDataAdapter> extends BaseAdapter {

    public static int VIEW_TYPE_DEFAULT = -3;
    protected List<T> mDatas = new ArrayList<>();
    protected Context mContext;
    protected BaseViewHolder<T> mDefViewHolder;
    private HashMap<Integer, BaseViewHolder<T>> mHolderMap = new HashMap<>();

    public BaseViewHolderListAdapter(Context context) {
        mContext = context;
    }

    public void setDefaultViewHolder(BaseViewHolder<T> viewHolder) {
        mDefViewHolder = viewHolder;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T dataAdapter = mDatas.get(position);
        int viewType = dataAdapter.getViewType();

        BaseViewHolder<T> viewHolder = mHolderMap.get(viewType);
        // setDefaultViewHolder must have been called if any item has an unregistered type, since
        // viewHolder would otherwise be null here.
        if (viewHolder == null) {
            viewHolder = mDefViewHolder;
        }
        // For example, a recycled row tagged with a type-2 holder showing a type-1 item gets a new
        // holder and view. A row tagged with a matching type is rebound through its tagged holder.
        if (isNeedCreateNewHolder(viewType, convertView)) {
            BaseViewHolder baseViewHolder = viewHolder.createNewViewHolder();
            convertView = baseViewHolder.createViewHolder4ListView(parent, baseViewHolder);
            convertView.setTag(baseViewHolder);
            viewHolder = baseViewHolder;
        } else {
            viewHolder = (BaseViewHolder<T>) convertView.getTag();
        }
        viewHolder.onBindViewHolder(position, getItem(position), getCount(), parent);

        return convertView;
    }

    private boolean isNeedCreateNewHolder(int viewType, View convertView) {
        boolean result = true;
        if (convertView != null) {
            try {
                // If reading the tag throws, the exception is printed and false is returned, so
                // the recycled view is reused.
                BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
                result = (holder.getViewHolderType() != viewType);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public synchronized void addViewHolder(BaseViewHolder<T> viewHolder) {
        mHolderMap.put(viewHolder.getViewHolderType(), viewHolder);
    }

    public synchronized BaseViewHolder<T> getViewHolder(int viewType) {
        return mHolderMap.get(viewType);
    }

    public synchronized List<T> getItemList() {
        // Returns the adapter's own list, not a copy; changes made through it are not followed by
        // notifyDataSetChanged.
        return mDatas;
    }

    public synchronized void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public synchronized void addItemList(List<T> dataList) {
        mDatas.addAll(dataList);
        notifyDataSetChanged();
    }
}
