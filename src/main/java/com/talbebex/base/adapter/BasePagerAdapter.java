package com.talbebex.base.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of (android.app) fragments, one page each. A page that
 * leaves the pager's window stays attached with its view, so it comes back in the same state: the
 * app's fragments set themselves up (and register for events) each time their view is made, and
 * let go only when they are destroyed. Titles, when set, label the pages in the same order (the
 * tab strip reads them).
 */
public class BasePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<? extends Fragment> mFragmentList;
    private List<String> mPagerTitles;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public BasePagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        mFragmentManager = fm;
        mFragmentList = fragmentList;
    }

    public void setPagerTitles(List<String> pagerTitles) {
        mPagerTitles = pagerTitles;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerTitles != null && position < mPagerTitles.size() ? mPagerTitles.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = mFragmentList.get(position);
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment old = mFragmentManager.findFragmentByTag(tag);
        if (old == fragment) {
            mCurTransaction.attach(fragment);
        } else {
            // A page left from an earlier list in the same container makes room for this one.
            if (old != null) {
                mCurTransaction.remove(old);
            }
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Kept attached: instantiateItem finds it again under its tag.
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
