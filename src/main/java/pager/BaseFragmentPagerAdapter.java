package pager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import stats.ChannelTabItem;
import stats.StatTracker;

/**
 * A pager over a list of ready pages (a channel bar's or a column's), with the statistics tab of
 * each page; the page on screen is the current fragment.
 */
public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<ChannelTabItem> tabItems = new ArrayList<>();
    private Fragment currentFragment;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<? extends Fragment> list) {
        fragments.clear();
        if (list != null) fragments.addAll(list);
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /** The statistics tab of each page, in the pages' order. */
    public void setTabInfos(List<ChannelTabItem> list) {
        tabItems.clear();
        if (list != null) tabItems.addAll(list);
    }

    public void setTabItems(List<ChannelTabItem> list) {
        setTabInfos(list);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (position < tabItems.size()) {
            StatTracker.getInstance().register(fragment.hashCode(), tabItems.get(position));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are replaced as a whole when the list changes
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }
}
