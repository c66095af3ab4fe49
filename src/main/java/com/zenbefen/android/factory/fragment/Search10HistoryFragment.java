/*
 * Builds a search start page with three parts: the saved search history list, a grid of hot words,
 * and an HTML "about" block in a web view. getContentView inflates the layout only once but calls
 * initData on every call. initData recreates both adapters and starts three loads: history from
 * the local database on a background task, hot words from the cache and then the network, and the
 * about content from the network. The isFirst flag is shared by refreshHistory, updateFooterView
 * and the footer click, and it decides whether history is cut to three rows. Tapping a history row
 * or a hot word passes its text to the parent search fragment through goSearchList.
 */
package com.zenbefen.android.factory.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zenbefen.android.factory.ModSearchStyle10Fragment;
import com.zenbefen.android.factory.adapter.Search10HistoryAdapter;
import com.zenbefen.android.factory.adapter.Search10HotAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SearchApi;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search10HistoryFragment extends BaseSimpleFragment {
    private View mFooterView;
    private NoScrollListview search_history_list;
    private NoScrollGridView search_history_hot;
    private TextView search_history_hot_tv, search_history_title;
    private LinearLayout search_history_hot_layout;
    private WebView search_webview;
    private LinearLayout.LayoutParams history_par, hotslist_par;
    private ArrayList<SearchHotBean> hotList;
    private List<SearchHistoryBean> historyList;
    private Search10HistoryAdapter mSearch10HistoryAdapter;
    private Search10HotAdapter mSearch10HotAdapter;
    /**
     * True until the footer is first tapped or the history has three or fewer rows. While true,
     * the history is cut to three rows and the footer expands the list instead of clearing it.
     */
    private boolean isFirst = true;
    /**
     * Hot words in the interleaved order given to the grid adapter; grid click positions index
     * into this list, not into hotList.
     */
    private ArrayList<SearchHotBean> sortHotList = new ArrayList<>();
    private ModSearchStyle10Fragment mSearchFragment;
    /**
     * Read from the arguments; the value "post" switches the hot-word endpoint in
     * getHotDataFromNet.
     */
    private String type;

    public Search10HistoryFragment() {
    }

    public Search10HistoryFragment(ModSearchStyle10Fragment mSearchFragment) {
        this.mSearchFragment = mSearchFragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The inflated view is kept and reused, so view lookup and listeners are set up only on
        // the first call.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.search10_history_layout, null);

            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);

            initView();
        }

        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // Runs on every call, even when the view is reused, so the adapters are rebuilt and all
        // data is loaded again.
        initData();

        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle mBundle = getArguments();
        if (null == mBundle) {
            return;
        }
        type = mBundle.getString(Constants.Type);
    }

    private void initView() {
        search_history_list = (NoScrollListview) mContentView.findViewById(R.id.search_history_list);
        search_history_hot = (NoScrollGridView) mContentView.findViewById(R.id.search_history_hot);

        search_history_hot_layout = (LinearLayout) mContentView.findViewById(R.id.search_history_hot_layout);
        search_history_hot_tv = (TextView) mContentView.findViewById(R.id.search_history_hot_tv);
        search_webview = (WebView) mContentView.findViewById(R.id.search_webview);
        search_webview.getSettings().setSavePassword(false);

        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.search10_history_list_footer, null);
        search_history_title = (TextView) mFooterView.findViewById(R.id.search_history_list_item_title);
        // The footer is 40dp tall, the same as the per-row height that refreshHistory uses when it
        // sizes the list.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH, Util.toDip(40)));
        search_history_list.addFooterView(mFooterView);

        mFooterView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View v) {
                // The first tap only expands the list: updateFooterView clears isFirst, so the
                // reload that follows keeps every row. Later taps ask for confirmation before
                // deleting history.
                if (isFirst) {
                    updateFooterView();
                    refreshHistory();
                } else {
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setDialogCancleable(false);
                    dialog.addButton(ResourceUtils.getString(mContext, R.string.app_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.addButton(ResourceUtils.getString(mContext, R.string.app_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the delete, the list is read again so its rows and height
                            // match the table.
                            fdb.deleteByWhere(SearchHistoryBean.class, null);
                            refreshHistory();
                        }
                    });

                    dialog.setMessage(ResourceUtils.getString(mContext, R.string.search_whether_empty_history));
                    dialog.setTitle(ResourceUtils.getString(mContext, R.string.app_tip));
                    dialog.show();
                }
            }
        });

        search_history_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions follow the interleaved sortHotList built in setHotData, so
                // indexing hotList here would return the wrong word.
                SearchHotBean item = sortHotList.get(position);
                if (null != item) {
                    mSearchFragment.goSearchList(item.getName());
                }
            }
        });

        search_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // historyList may be the three-row sublist, which matches the rows the adapter
                // shows.
                SearchHistoryBean item = historyList.get(position);
                if (null != item) {
                    mSearchFragment.goSearchList(item.getKeyword());
                }
            }
        });
    }

    private void updateFooterView() {
        // After this, the footer works as a clear-all button and refreshHistory stops cutting the
        // list.
        isFirst = false;
        search_history_title.setText(R.string.search_empty_history);
        search_history_title.setCompoundDrawables(null, null, null, null);
        search_history_title.setTextColor(0xfff44336);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initData() {
        mSearch10HistoryAdapter = new Search10HistoryAdapter(mContext, mSearchFragment);
        search_history_list.setAdapter(mSearch10HistoryAdapter);
        // The layout params are kept so that setHotData and refreshHistory can set an explicit
        // height from the row count, because these views are sized from it instead of scrolling.
        history_par = (LinearLayout.LayoutParams) search_history_list.getLayoutParams();

        mSearch10HotAdapter = new Search10HotAdapter(mContext, mSearchFragment);
        search_history_hot.setAdapter(mSearch10HotAdapter);
        hotslist_par = (LinearLayout.LayoutParams) search_history_hot.getLayoutParams();

        refreshHistory();
        getHotDataFromNet();
        setAbout();
    }

    private void getHotDataFromNet() {
        String url = SearchApi.getSearchText(api_data);
        if(!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
            url = SearchApi.getSearchPostHotWordList(api_data);
        }
        // A response cached under the same URL is shown right away, before the network reply
        // arrives.
        DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (null != db) {
            Util.setVisibility(search_history_hot_layout, View.VISIBLE);
            hotList = SearchParseJson.getHotList(db.getData());
            setHotData();
        }

        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // An invalid reply hides the section, even if cached words were shown.
                if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                    Util.setVisibility(search_history_hot_layout, View.GONE);
                    return;
                }

                hotList = SearchParseJson.getHotList(result);
                if (null == hotList || hotList.size() <= 0) {
                    Util.setVisibility(search_history_hot_layout, View.GONE);
                } else {
                    Util.setVisibility(search_history_hot_layout, View.VISIBLE);
                    // The reply is cached under the URL only when it parsed to at least one word,
                    // so an empty reply never replaces a good cache entry.
                    Util.save(fdb, DBListBean.class, result, finalUrl);
                    setHotData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // On a network error, cached words that are already shown stay visible; the
                // section is hidden only when there is nothing to show.
                if (hotList == null || hotList.size() == 0) {
                    Util.setVisibility(search_history_hot_layout, View.GONE);
                }
            }
        });
    }

    private void setAbout() {
        // When offline, a toast is shown and the about request is skipped entirely.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 0x65);
            return;
        }
        String url = SearchApi.getSearchAbout(api_data);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                String content = "";

                try {
                    JSONArray jsonArr = new JSONArray(result);

                    // The loop breaks after the first element, so only the first object's
                    // "content" is used. An empty array leaves content empty and the web view
                    // untouched.
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject json = jsonArr.getJSONObject(i);
                        content = JsonUtil.parseJsonBykey(json, "content");
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(content)) {
                    Util.setWebViewData(search_webview, content);
                    Util.setVisibility(search_webview, View.VISIBLE);
                }
            }
        }, null);
    }

    private void setHotData() {
        int total_h = 0;
        // size is the number of rows in a two-column grid, that is ceil(n/2). For n=5, size is 3:
        // ranks 1 to 3 go to the left list and ranks 4 and 5 to the right list.
        int size = (hotList.size() % 2 == 0) ? (hotList.size() / 2) : (hotList.size() / 2 + 1);
        List<SearchHotBean> list_h_l = new ArrayList<SearchHotBean>();// 横向布局左边
        List<SearchHotBean> list_h_r = new ArrayList<SearchHotBean>();// 横向布局右边

        for (int i = 0, length = hotList.size(); i < length; i++) {
            SearchHotBean bean = hotList.get(i);
            // Ranks are numbered from 1 in the original hotList order.
            bean.setIndex(i + 1);
            if (i < size) {
                list_h_l.add(bean);
            } else {
                list_h_r.add(bean);
            }
        }

        sortHotList.clear();
        // Left and right items are interleaved so that row-major filling puts ranks down each
        // column. For n=5 the order is 1,4,2,5,3. When n is odd, the last row holds only a left
        // item.
        for (int i = 0, length = size; i < length; i++) {
            SearchHotBean leftBean = list_h_l.get(i);
            sortHotList.add(leftBean);
            if (i < list_h_r.size()) {
                SearchHotBean rightBean = list_h_r.get(i);
                sortHotList.add(rightBean);
            }
        }

        mSearch10HotAdapter.clearData();
        mSearch10HotAdapter.appendData(sortHotList);

        // Each grid row is 36dp, so 5 words give 3 rows and a height of 108dp.
        total_h = Util.toDip(36) * size;

        hotslist_par.height = total_h;
        search_history_hot.setLayoutParams(hotslist_par);
    }

    public void refreshHistory() {
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    // If the query fails, historyList keeps its previous value. The field is
                    // written here on the background thread and read in onPostExecute on the main
                    // thread.
                    historyList = fdb.findAll(SearchHistoryBean.class, "id");
                } catch (Exception e) {
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                int total_h;
                mSearch10HistoryAdapter.clearList();
                if (null != historyList && historyList.size() > 0) {
                    // With more than three rows on the first load, only three are shown and the
                    // footer offers more. Otherwise every row is shown and the footer switches to
                    // clear mode. For example, 5 stored rows give 3 shown rows.
                    if (historyList.size() > 3 && isFirst) {
                        historyList = historyList.subList(0, 3);
                    } else {
                        updateFooterView();
                    }

                    mSearch10HistoryAdapter.appendData(historyList);
                    // The extra row accounts for the 40dp footer. Three rows give (3+1)*40dp =
                    // 160dp.
                    total_h = (historyList.size() + 1) * Util.toDip(40);
                    Util.setVisibility(search_history_list, View.VISIBLE);
                } else {
                    // Both the null case and the empty case give a height of 0, and the list is
                    // hidden. This happens, for example, right after history is cleared.
                    total_h = null == historyList ? 0 : historyList.size() * Util.toDip(40);
                    Util.setVisibility(search_history_list, View.GONE);
                }

                history_par.height = total_h;
                search_history_list.setLayoutParams(history_par);
            }
        }.execute();
    }
}
