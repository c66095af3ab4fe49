package com.dravator.basic.subscribe.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

/**
 * A media account's page (NewsJumpHelper.openSubscribeDetail, openMediaDetail): the media's name as
 * its title over its content list, MediaNewsListFragment for the "mediaId" passed.
 */
@Route(path = "/subscribe/MediaDetailActivity")
public class MediaDetailActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public void initView(Bundle savedInstanceState) {
        String mediaName = getIntent().getStringExtra("mediaName");
        setTitle(mediaName);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(binding.flContent.getId(),
                    MediaNewsListFragment.getNewInstance(0, getIntent().getStringExtra("mediaId"), "", 111, mediaName)).commit();
        }
    }
}
