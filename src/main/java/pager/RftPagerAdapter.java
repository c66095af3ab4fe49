/*
 * Builds a live channel page's tab fragments, choosing each one by its title and feeding it the
 * channel data held in the fields. update replaces the titles and all channel data together and
 * then notifies the pager. Titles other than the guide and on-demand ones all get the chat room
 * fragment, which is created through the router from a bundle carrying the channel, programme,
 * type and live bean.
 */
package pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;

import java.util.List;

import app.channel.NewsJumpHelper;

/**
 * A live channel page's tabs, made from their titles: 节目单 the programme guide, 精彩节目 the
 * programmes on demand, 聊天室 the chat room.
 */
public class RftPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private RTFLiveBean liveBean;
    private int rtfType;
    private String programId;
    private String channelId;

    public RftPagerAdapter(FragmentManager fm, List<String> titles, RTFLiveBean liveBean, int rtfType, String programId, String channelId) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The constructor goes through update, so both paths set the same fields.
        update(titles, liveBean, rtfType, programId, channelId);
    }

    public void update(List<String> titles, RTFLiveBean liveBean, int rtfType, String programId, String channelId) {
        this.titles = titles;
        this.liveBean = liveBean;
        this.rtfType = rtfType;
        this.programId = programId;
        this.channelId = channelId;
        // getItemPosition is not overridden, so pages already made stay as they were and new data
        // only reaches pages created afterwards.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // titles can be null only while getCount reports no pages, so this is never reached then.
        String title = titles.get(position);
        if ("节目单".equals(title)) {
            return EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
        }
        if ("精彩节目".equals(title)) {
            return RftVodListFragment.newInstance(liveBean.getId(), rtfType);
        }
        // Any title other than the guide and on-demand ones opens the chat room.
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", rtfType);
        bundle.putParcelable("rtfLiveBean", liveBean);
        return NewsJumpHelper.createFragment("/rft/RftChatFragment", bundle);
    }

    @Override
    public int getCount() {
        // Null titles give a pager with no pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
