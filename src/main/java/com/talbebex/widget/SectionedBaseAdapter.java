package com.talbebex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections: each section is one header row followed by its rows. Subclasses
 * give the sections either as getCountForSection / getItemView / getSectionHeaderView(int, View,
 * ViewGroup) (DialyAdapter) or as getSectionChildCount / getChildView / getSectionHeaderView(int,
 * View) (WorkDetailAdapter); each pair falls back on the other. PinnedHeaderListView draws the
 * header of the section at the top of the list.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract int getSectionCount();

    public int getCountForSection(int section) {
        return getSectionChildCount(section);
    }

    public int getSectionChildCount(int section) {
        return 0;
    }

    public Object getItem(int section, int position) {
        return null;
    }

    public long getItemId(int section, int position) {
        return 0;
    }

    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        return getChildView(section, position, convertView, parent);
    }

    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        return null;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return getSectionHeaderView(section, convertView);
    }

    public View getSectionHeaderView(int section, View convertView) {
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    /**
     * The section a list position lies in, or -1 past the end.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (position < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The row index inside its section, or -1 for a section header (or past the end).
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getSectionForPosition(position) >= 0 && getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return section < 0 || inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return section < 0 || inSection < 0 ? 0 : getItemId(section, inSection);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }
}
