/*
 * Builds a LeaderListStyle4Fragment for each leader channel and passes the channel on as a
 * ChannelBean under the "channel" argument; each page's title is the channel's name.
 */
package app.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment;

import java.util.List;

/** One page a leader channel: the leaders' list over that channel's news. */
public class LeaderPagerAdapter extends FragmentStatePagerAdapter {

    private final List<LeaderChannelBean> channels;

    public LeaderPagerAdapter(FragmentManager fm, List<LeaderChannelBean> channels) {
        // With this behaviour only the page in view reaches the resumed state, and the other pages
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        LeaderChannelBean leaderChannel = channels.get(position);
        Bundle bundle = new Bundle();
        // The ChannelBean is built from just the leader channel's id and name.
        bundle.putParcelable("channel", new ChannelBean(leaderChannel.getId(), leaderChannel.getName()));
        Fragment fragment = new LeaderListStyle4Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
