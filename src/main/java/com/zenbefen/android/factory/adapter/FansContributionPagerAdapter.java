/*
 * Serves a list of fragments as ViewPager pages. It copies the caller's list, so later changes to
 * that list do not alter the pages until setList is called with a new one.
 */
package com.zenbefen.android.factory.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The pages of the fan contribution lists (this live, all time). */
public class FansContributionPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;

    public FansContributionPagerAdapter(FragmentManager fm, List<Fragment> list) {
        // With this behaviour only the page in view is resumed; the other pages are only started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = new ArrayList<>(list);
    }

    public void setList(List<Fragment> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after setList calls
        // notifyDataSetChanged. This way a swapped list is shown instead of the fragments already
        // in place.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
