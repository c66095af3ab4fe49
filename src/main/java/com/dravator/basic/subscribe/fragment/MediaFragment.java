package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * The media column (/subscribe/mediaFragment, extras "channel" and "type"; /subscribe/subscribeFragment,
 * a tab of the column, "type"): the media news of its channel, in the subscribe list of that type
 * (0 the hot ones, with the recommended-follow card; 1 the followed ones).
 */
public class MediaFragment extends BaseFragment2 {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(android.R.id.list);
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            ChannelBean channel = args.getParcelable("channel");
            getChildFragmentManager().beginTransaction().add(android.R.id.list,
                    SubscribeNewsFragment.getNewInstance(args.getInt("type"), null, 1, true, channel)).commit();
        }
    }
}
