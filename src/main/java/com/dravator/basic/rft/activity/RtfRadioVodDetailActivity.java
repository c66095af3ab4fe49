package com.dravator.basic.rft.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.dao.model.response.rtf.ProgramBean;

import radio.vod.ondemand.OnDemandFragment;

/**
 * A radio programme on demand: its page (OnDemandFragment, the extras' programme "KEY_DATA" and
 * episode "vodId") in a pager that the page stops while the user swipes the volume.
 */
public class RtfRadioVodDetailActivity extends RxAppCompatActivity {

    public ViewPager2 viewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPage = new ViewPager2(this);
        viewPage.setId(android.R.id.list);
        setContentView(viewPage);
        ProgramBean programBean = getIntent().getParcelableExtra(OnDemandFragment.KEY_DATA);
        String vodId = getIntent().getStringExtra("vodId");
        viewPage.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return OnDemandFragment.newInstance(programBean, vodId);
            }

            @Override
            public int getItemCount() {
                return programBean == null ? 0 : 1;
            }
        });
    }
}
