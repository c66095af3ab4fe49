/*
 * Gives a ViewPager its fragments from a list held by reference. setList swaps that list and tells
 * the pager to reload. The destroyItem override does not call the superclass, so pages that leave
 * view are not removed by this adapter.
 */
package com.zenbefen.android.factory.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MixMedia21PagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public MixMedia21PagerAdapter(FragmentManager fm, List<Fragment> fragmentLis) {
        super(fm);
        fragmentList = fragmentLis;
    }

    @Override
    public Fragment getItem(int i) {
        Log.i("info", "getItem()被执行");
        // Returns null for a null or empty list. getCount reports 0 in that case, so the pager
        // should not ask for a page.
        if (fragmentList == null || fragmentList.size() == 0)
            return null;
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * Stores the caller's list itself. Changing it later without calling this method will not
     * trigger a refresh.
     */
    public void setList(List<Fragment> list) {
        fragmentList = list;
        notifyDataSetChanged();
    }

    // Pages are kept alive; nothing is destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
