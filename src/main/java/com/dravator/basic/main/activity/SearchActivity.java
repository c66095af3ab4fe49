/*
 * Builds the search screen: initView wires the box, the search button and the keyboard's search
 * action to search, and runs a first search for a key passed in the intent. Each search builds
 * three new result fragments, hands them with their titles to the pager adapter, then binds the
 * tab strip to the pager again.
 */
package com.dravator.basic.main.activity;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.fragment.ClassifySearchShortVideoFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.NewsFragmentPagerAdapter;
import app.search.SearchChannelFragment;
import app.search.SearchProgramFragment;

/**
 * The search page (/main/searchActivity, opened from a column's search with its "toolType",
 * "channelId", "type" and "is_home_news"): a key word, from the box or the "search_key" extra, gives
 * its news, programmes and short videos, a tab each.
 */
public class SearchActivity extends BaseActivity {

    public EditText etSearch;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public NewsFragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // Starts with no pages; search fills it.
        pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        viewPager.setAdapter(pagerAdapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString().trim());
            }
            // Returns false so the editor's default handling of the action still runs.
            return false;
        });
        // Read after the listeners and adapter are set, so the first search finds them ready; a
        // missing or empty extra skips it.
        String key = getIntent().getStringExtra("search_key");
        if (!TextUtils.isEmpty(key)) {
            etSearch.setText(key);
            search(key);
        }
    }

    /** The key word's results; an empty word keeps the page as it is. */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        // Only the news tab gets the channelId extra; when the extra is missing it passes null.
        fragments.add(SearchChannelFragment.newVirtualInstance(getIntent().getStringExtra("channelId"), key, null));
        fragments.add(SearchProgramFragment.newInstance("0", key, null));
        fragments.add(ClassifySearchShortVideoFragment.newInstance(key));
        // Fragments and titles line up by index: news, programmes, short videos.
        pagerAdapter.updateFragments(fragments, Arrays.asList(getString(R.string.qh_news),
                getString(R.string.search_programmes), getString(R.string.search_short_video)));
        // Bound again after each update so the strip reads the adapter's new titles.
        tabLayout.setViewPager(viewPager);
    }
}
