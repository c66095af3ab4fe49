package com.dravator.basic.rft.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * A TV programme on demand with its comments (SiteConfigHelper's programme page when the site's
 * vodDetailCommentType is 1): RftVodDetailHaveCommentFragment over the extras a programme list passes.
 */
@Route(path = "/rft/RftVodDetailHaveCommentActivity")
public class RftVodDetailHaveCommentActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = new RftVodDetailHaveCommentFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
