package com.dravator.basic.rft.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import radio.vod.ondemand.OnDemandFragment;

/**
 * A radio programme on demand: its page (OnDemandFragment, the extras' programme "KEY_DATA" and
 * episode "vodId") in a pager that the page stops while the user swipes the volume.
 */
@Route(path = "/rft/RftRadioVodDetailActivity")
public class RtfRadioVodDetailActivity extends RxAppCompatActivity {

    public ViewPager2 viewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPage = new ViewPager2(this);
        viewPage.setId(android.R.id.list);
        setContentView(viewPage);
        ProgramBean programBean = programme();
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

    /** The extras' programme, or (opened by its path from a radio page) one made of the programme's extras. */
    private ProgramBean programme() {
        ProgramBean programBean = getIntent().getParcelableExtra(OnDemandFragment.KEY_DATA);
        if (programBean == null && getIntent().hasExtra("programId")) {
            JsonObject programme = new JsonObject();
            programme.addProperty("id", getIntent().getStringExtra("programId"));
            programme.addProperty("programName", getIntent().getStringExtra("programName"));
            programme.addProperty("cover", getIntent().getStringExtra("programCover"));
            programme.addProperty("channelId", getIntent().getStringExtra("channelId"));
            programBean = new Gson().fromJson(programme, ProgramBean.class);
        }
        return programBean;
    }
}
