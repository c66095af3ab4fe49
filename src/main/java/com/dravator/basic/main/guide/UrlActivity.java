package com.dravator.basic.main.guide;

import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.UrlFragment;

/**
 * The web page screen (/main/url): the page that its extras name ("web_bean", "web_url" or "url",
 * with "title" and "getHtmlTitle") in a UrlFragment.
 */
public class UrlActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_url;
    }

    @Override
    public void initView() {
        UrlFragment fragment = new UrlFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(R.id.contentFrame, fragment);
    }
}
