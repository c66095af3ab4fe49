/*
 * Pages a list of fragments with titles in a ViewPager and resumes only the current page. A page
 * whose fragment is still in the list is hidden when it leaves and shown again in instantiateItem,
 * so it is not torn down. updateFragments removes all old fragments in one committed transaction
 * before installing the new list. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages. When statItems has an entry for a page, its fragment is
 * registered with StatTracker under the fragment's hashCode.
 */
package app.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import stats.ChannelTabItem;
import stats.StatTracker;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<ChannelTabItem> statItems;
    public FragmentManager fragmentManager;

    /**
     * This constructor installs the list directly and removes no fragments.
     */
    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragmentManager = fm;
        // The fragments field still holds its empty initializer list here, so the removal step has
        // nothing to remove on first use.
        updateFragments(fragments, titles);

    }

    public void updateFragments(List<Fragment> fragments, List<String> titles) {
        this.titles = titles;
        // Every old fragment goes through one transaction, run at once before the new list is
        // installed. A null list skips this step.
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fragmentManager
                    .executePendingTransactions();
        }
        this.fragments = fragments;
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page that updateFragments removed is let go of by FragmentPagerAdapter (no longer the primary item).
        if (!fragments.contains(object)) {
            super.destroyItem(container, position, object);
            return;
        }
        // A fragment still in the list is only hidden, so its state survives until the page comes
        // back.
        fragmentManager.beginTransaction().hide((Fragment) object).commitAllowingStateLoss();
    }

    public void setStatItems(List<ChannelTabItem> statItems) {
        this.statItems = statItems;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page position. A null or empty list gives every page an empty title.
        if (titles != null && !titles.isEmpty())
            return titles.get(position);
        else
            return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shows the fragment again in case destroyItem hid it earlier.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        // Statistics are registered only when statItems has an entry at this position; otherwise
        // the page title is just logged.
        if (fragment != null && statItems != null && statItems.size() > position) {
            StatTracker.getInstance().register(fragment.hashCode(), statItems.get(position));
        } else {
            Log.d("statistic", "instantiateItem: " + getPageTitle(position));
        }
        return fragment;
    }
}
