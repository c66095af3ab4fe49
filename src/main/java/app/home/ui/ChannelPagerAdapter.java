/*
 * Gives a fragment pager one news fragment per channel, and falls back to the base adapter's own
 * pages when no channel list was passed. getItem routes to /news/fragment/NewsFragment through
 * ARouter and passes a trimmed ChannelBean under the "channel" key. getCount and getPageTitle
 * follow the same list, so all three agree on the page count and order.
 */
package app.home.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;

import pager.BaseFragmentPagerAdapter;

public class ChannelPagerAdapter extends BaseFragmentPagerAdapter {

    public ArrayList<ChannelBean> channels;

    /** Over pages set later with setFragments. */
    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressLint("UseSparseArrays")
    public ChannelPagerAdapter(FragmentManager fm, ArrayList<ChannelBean> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        // Without a channel list, every method defers to the base adapter.
        if (channels == null) return super.getItem(position);
        ChannelBean channel = channels.get(position);
        Bundle bundle = new Bundle();
        // The copy carries only the id and JSON path, with contentType forced to 1. Every other
        // field keeps ChannelBean's defaults.
        ChannelBean channelCopy = new ChannelBean();
        channelCopy.setId(channel.getId());
        channelCopy.setJsonPath(channel.getJsonPath());
        channelCopy.setContentType(1);
        bundle.putParcelable("channel", channelCopy);
        // ARouter returns an Object, cast here to the Fragment created for the route.
        return (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
    }

    @Override
    public int getCount() {
        return channels != null ? channels.size() : super.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (channels == null) return super.getPageTitle(position);
        // The tab title is the channel name at the same index getItem uses.
        return channels.get(position).getName();
    }
}
