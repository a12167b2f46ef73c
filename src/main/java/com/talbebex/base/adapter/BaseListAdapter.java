/*
 * Keeps the rows of a ListView in one list that starts empty. getView hands each position's item
 * to the subclass's getItemView. The add and remove methods redraw the list after every change,
 * while clear leaves that to the caller.
 */
package com.talbebex.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses only build the row for one item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Never null: it is built here and getItemList returns it as is, so a caller's edits to that
     * list show only after notifyDataSetChanged.
     */
    private List<T> mItemList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public T getItem(int position) {
        return mItemList.get(position);
    }

    public T getItemObject(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift on inserts and removals: after addItem(0,
        // x), the item that had id 0 has id 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(getItem(position), position, convertView, parent);
    }

    public List<T> getItemList() {
        return mItemList;
    }

    /**
     * Empties the list without redrawing; the caller refreshes (or adds items, which does).
     */
    public void clear() {
        mItemList.clear();
    }

    public void addItems(List<T> items) {
        mItemList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * position may run from 0 to getCount(); outside that range, ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int position, T item) {
        mItemList.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Removes by index through the int overload, not by item, and moves every later row up one.
     */
    public void remove(int position) {
        mItemList.remove(position);
        notifyDataSetChanged();
    }
}
