/*
 * Shows a video module screen: a list whose header is a paged grid of six items per page with a
 * dot indicator, and whose body is a two-column list loaded in pages. getContentView builds the
 * views in initHeader, then loadHeaderData fills the header from the local cache and then from the
 * network. Each successful header fill calls getListData(0), which fills the list the same way.
 * Pull-to-refresh reloads the header and so the list, while load-more asks for the next offset.
 * The hasTitle flag, set through the second constructor, hides the action bar and decides whether
 * content sits below it.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodstyle13.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModVodStyle13Fragment extends BaseSimpleFragment implements IXListViewListener {
    private XListView mListView;
    /**
     * Defaults to true; when false the action bar is hidden and isBelowActionBar reports false.
     */
    private boolean hasTitle = true;
    private SlideViewPager viewPager;
    private List<View> mViews;
    private TextView mCursor;
    private LinearLayout mCursorLayout;
    private View headerView;
    /**
     * Bottom margin given to the list; stays 0 when ConfigureUtils.isMoreModule(sign) is true.
     */
    private int menuHight;
    private MListAdapter adatper;
    /**
     * Cell size for header grid images, computed in initHeader and read by each GridAdapter when
     * it is constructed.
     */
    private int width;
    private int height;
    private LinearLayout vod_news_layout;

    /**
     * One indicator dot per header page, rebuilt by initModulePoint and recoloured by scrollPoint.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Index 0 marks an unselected page and index 1 the selected one.
     */
    private Drawable[] page_indicatorId = new Drawable[]{
            SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")),
            SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5"))
    };

    public ModVodStyle13Fragment() {
    }

    public ModVodStyle13Fragment(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.vod13_layout, null);
        initBaseViews(mContentView);
        // initHeader must run before loadHeaderData, since cached header data may be applied at
        // once and setHeaderData uses the pager, the grid cell size and the list adapter set up
        // there.
        initHeader();
        loadHeaderData();
        return mContentView;
    }

    @Override
    public void left2Right() {
        //只有在第一页时才交给父类处理滑动返回
        if (viewPager == null || viewPager.getCurrentItem() == 0) {
            super.left2Right();
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (!hasTitle) {
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        // Returns hasTitle, so the base class sees false when the title is hidden.
        return hasTitle;
    }

    private void initHeader() {
        if (!ConfigureUtils.isMoreModule(sign)) {
            // Prefers attrs/menuActualHeight, falls back to attrs/menuHeight, then to 0.
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        mListView = (XListView) mContentView.findViewById(R.id.listView);
        mListView.init(0, 0);
        mListView.setXListViewListener(this);

        headerView = LayoutInflater.from(mContext).inflate(R.layout.vod13_header, null);
        viewPager = (SlideViewPager) headerView.findViewById(R.id.pager);
        mCursor = (TextView) headerView.findViewById(R.id.cursor_point);
        mCursorLayout = (LinearLayout) headerView.findViewById(R.id.cursor_point_layout);
        vod_news_layout = (LinearLayout) headerView.findViewById(R.id.vod_news_layout);
        // A fixed 200 dip height until setHeaderData resizes the pager to fit two grid rows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(200));
        viewPager.setLayoutParams(lp);

        mListView.addHeaderView(headerView);

        // Three cells share the width left after 19 dip margins on each side, and the height keeps
        // a 224:126 ratio; with Variable.WIDTH 1080 and Util.toDip(19) giving 57, width is (1080 -
        // 114) / 3 = 322 and height is 322 * 126 / 224 = 181.
        width = (Variable.WIDTH - Util.toDip(19) * 2) / 3;
        height = width * 126 / 224;

        adatper = new MListAdapter();
        mListView.setAdapter(adatper);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        lp2.bottomMargin = menuHight;
    }

    /**
     * 头部布局请求成功之后再请求数据列表
     */
    private void loadHeaderData(){
        // The cache is keyed by this url, so cached header data is shown before the network reply
        // arrives; on a failed request only the refresh indicator stops and whatever is already
        // shown stays.
        final String url = ConfigureUtils.getUrl(api_data, "column");

        DBListBean obj = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (obj != null) {
            mListView.setRefreshTime(obj.getSave_time());
            mListView.stopRefresh();
            setHeaderData(obj.getData());
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                mListView.stopRefresh();

                // The raw response is cached only when it holds items, so good cached data is
                // kept.
                List<VodBean> parsed = VodJsonParse.getVodDetailList(response);
                if (parsed != null && parsed.size() > 0) {
                    Util.save(fdb, DBListBean.class, response, url);
                }

                // setHeaderData returns early on a response that parses to no items, leaving the
                // header as it was.
                setHeaderData(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error_msg) {
                mListView.stopRefresh();
            }
        });
    }

    /**
     * Rebuilds the indicator from scratch; the first dot gets the selected drawable because
     * mPointViews is still empty when it is created. With slidenum 0 the layout is just emptied.
     */
    private void initModulePoint(int slidenum) {
        mCursorLayout.removeAllViews();
        mPointViews.clear();
        if (slidenum == 0) {
            return;
        }
        for (int i = 0; i < slidenum; i++) {
            ImageView view = new ImageView(mContext);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
            layout.leftMargin = Util.toDip(3);
            layout.rightMargin = Util.toDip(3);
            view.setBackgroundDrawable(mPointViews.isEmpty() ? page_indicatorId[1] : page_indicatorId[0]);
            mPointViews.add(view);
            mCursorLayout.addView(view, layout);
        }
    }

    /**
     * A position outside the dot range leaves every dot unselected.
     */
    private void scrollPoint(int position) {
        for (int j = 0; j < mPointViews.size(); j++) {
            if (position != j) {
                mPointViews.get(j).setBackgroundDrawable(page_indicatorId[0]);
            } else {
                mPointViews.get(position).setBackgroundDrawable(page_indicatorId[1]);
            }
        }
    }

    /**
     * 头部数据排版
     */
    private void setHeaderData(String response) {
        // An empty result returns before any visibility change, so the request layout stays as it
        // was.
        List<VodBean> list = VodJsonParse.getVodDetailList(response);
        if (list == null || list.size() == 0) {
            return;
        }
        mRequestLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        // Pages round up: 14 items give 14 / 6 + 1 = 3 pages, the last holding 2 items, while 12
        // items give exactly 2.
        int pages;
        if (list.size() % 6 == 0) {
            pages = list.size() / 6;
        } else {
            pages = list.size() / 6 + 1;
        }
        List<List> lists = Util.splitList(list, 6);
        // Room for two grid rows of cell height, plus 10 dip spacing twice and 5 dip extra.
        int viewHeight = height * 2 + Util.toDip(10) * 2 + Util.toDip(5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        viewPager.setLayoutParams(lp);
        viewPager.setBackgroundColor(Color.WHITE);

        // A new view list and pager adapter replace the old ones on each call, so a refresh
        // rebuilds every page.
        mViews = new ArrayList<View>();
        for (int i = 0; i < pages; i++) {
            GridAdapter gridAdapter = new GridAdapter();
            GridView gv = new GridView(mContext);
            gv.setNumColumns(3);
            gv.setPadding(0, 0, Util.toDip(10), 0);
            List<VodBean> mList = lists.get(i);
            gridAdapter.setList(mList);
            gv.setAdapter(gridAdapter);
            mViews.add(gv);
        }

        viewPager.setAdapter(new MyPagerAdapter(mViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int arg0) {

                scrollPoint(arg0);
            }
        });
        // Dots are rebuilt for the new page count and the first one is marked selected.
        initModulePoint(pages);
        scrollPoint(0);
        // The list is requested only after the header has items, so each header fill, cached or
        // from the network, restarts the list at offset 0.
        getListData(0);
    }

    /**
     * 列表数据请求
     */
    private void getListData(final int offset) {
        // The offset is part of the url and so of the cache key; cached data for this url is shown
        // before the request returns, though only offset 0 is ever written below.
        final String url = ConfigureUtils.getUrl(api_data, "video_list") + "&is_have_video=1&offset=" + offset;
        DBListBean obj = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (obj != null) {
            mListView.setRefreshTime(obj.getSave_time());
            mListView.stopRefresh();
            setData(obj.getData(), offset);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    // Only the first page updates the refresh time and is written to the cache;
                    // later pages just end the load-more state.
                    if (offset == 0) {
                        mListView.setRefreshTime(System.currentTimeMillis() + "");
                        mListView.stopRefresh();

                        Util.save(fdb, DBListBean.class, response, url);
                    } else {
                        mListView.stopLoadMore();
                    }
                    setData(response, offset);
                } else {
                    // An invalid reply hides the news section only on the first page, and at any
                    // offset turns off load-more.
                    if (offset == 0) {
                        Util.setVisibility(vod_news_layout, View.GONE);
                    }
                    mListView.setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error_msg) {
                // A network error hides the news section and turns off load-more whatever the
                // offset.
                mListView.setPullLoadEnable(false);
                Util.setVisibility(vod_news_layout, View.GONE);
            }
        });
    }

    private void setData(String response, int offset) {
        List<VodBean> list = VodJsonParse.getVodColumnList(response);
        if (adatper == null) {
            adatper = new MListAdapter();
        }
        // Offset 0 replaces the list contents; any other offset appends the parsed items after the
        // current ones.
        if (offset == 0) {
            adatper.removeList();
        }
        adatper.appendList(list);
    }

    /**
     * Shows the items two per row; list keeps the flat item order and getView maps row i to items
     * 2i and 2i+1.
     */
    class MListAdapter extends BaseAdapter {

        private List<VodBean> list = new ArrayList<>();
        /**
         * Each of the two columns gets half the width left after 29 dip of margins, with a 16:9
         * image height.
         */
        private int width = (Variable.WIDTH - Util.toDip(29)) / 2;
        private int height = width * 9 / 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        public void removeList() {
            list.clear();
        }

        public void appendList(List<VodBean> lists) {
            list.addAll(lists);
            this.notifyDataSetChanged();
        }

        /**
         * Counts items rather than rows; onLoadMore uses it as the next offset.
         */
        public int getListCount() {
            return list.size();

        }

        @Override
        public int getCount() {

            // Rows round up: 5 items give 5 / 2 + 1 = 3 rows.
            return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {

            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vod13_list_item, null);
                holder.vod_item_layout_1 = (LinearLayout) convertView.findViewById(R.id.vod_item_layout_1);
                holder.vod_item_img_1 = (ImageView) convertView.findViewById(R.id.vod_item_img_1);
                holder.vod_item_tv_1 = (TextView) convertView.findViewById(R.id.vod_item_tv_1);
                holder.vod_item_layout_2 = (LinearLayout) convertView.findViewById(R.id.vod_item_layout_2);
                holder.vod_item_img_2 = (ImageView) convertView.findViewById(R.id.vod_item_img_2);
                holder.vod_item_tv_2 = (TextView) convertView.findViewById(R.id.vod_item_tv_2);

                // Image params are set once per inflated row, since every row uses the same size.
                holder.vod_item_img_1.setLayoutParams(lp);
                holder.vod_item_img_2.setLayoutParams(lp);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final int pos = i * 2;
            final VodBean bean1 = list.get(pos);
            ImageLoaderUtil.loadingImg(mContext, bean1.getIcon(), holder.vod_item_img_1, ImageLoaderUtil.loading_50, width, height);
            holder.vod_item_tv_1.setText(bean1.getTitle());
            holder.vod_item_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", bean1.getId());
                    maps.put("title", bean1.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean1.getModule_id(), "",
                            maps), bean1.getOutlink(), null, null);
                }
            });

            // With an odd count the last row holds only its first item; for 5 items, row 2 has pos
            // 4 equal to size - 1, so the second slot is made invisible and keeps its space. The
            // else branch makes it visible again when a recycled row is reused.
            if (list.size() % 2 != 0 && pos == list.size() - 1) {
                holder.vod_item_layout_2.setVisibility(View.INVISIBLE);
            } else {
                holder.vod_item_layout_2.setVisibility(View.VISIBLE);
                final VodBean bean2 = list.get(pos + 1);
                ImageLoaderUtil.loadingImg(mContext, bean2.getIcon(), holder.vod_item_img_2, ImageLoaderUtil.loading_50, width, height);
                holder.vod_item_tv_2.setText(bean2.getTitle());
                holder.vod_item_layout_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("id", bean2.getId());
                        maps.put("title", bean2.getTitle());
                        Go2Util.goTo(mContext, Go2Util.join(bean2.getModule_id(), "",
                                maps), bean2.getOutlink(), null, null);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            LinearLayout vod_item_layout_1;
            ImageView vod_item_img_1;
            TextView vod_item_tv_1;
            LinearLayout vod_item_layout_2;
            ImageView vod_item_img_2;
            TextView vod_item_tv_2;
        }
    }

    /**
     * Backs one header page, showing the items given to setList; setList must be called before the
     * grid asks for a count.
     */
    class GridAdapter extends BaseAdapter {

        private List<VodBean> list;

        /**
         * Uses the fragment's width and height as they are when the adapter is created, which is
         * after initHeader has set them.
         */
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);

        public void setList(List<VodBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {

            return list.get(i);
        }

        @Override
        public long getItemId(int i) {

            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vod13_header_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.round_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VodBean bean = list.get(i);
            ImageLoaderUtil.loadingCircleImage(mContext, bean.getIcon(), holder.imageView, width, height, Util.toDip(3), ImageLoaderUtil.loading_50);
            holder.imageView.setLayoutParams(lp);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", bean.getId());
                    maps.put("name", bean.getName());
                    // Items whose is_audio is "1" open the audio detail screen; the rest open the
                    // screen named by VodUtil.getVod13DetailName for this module.
                    if ("1".equals(bean.getIs_audio())) {
                        Go2Util.goTo(mContext, Go2Util.join((String) module_data.get("uniqueid"), "VodAudioDetails", maps), bean.getOutlink(), "", null);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join((String) module_data.get("uniqueid"), VodUtil.getVod13DetailName(module_data), maps), bean.getOutlink(), "", null);
                    }
                }
            });


            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the header, which in turn reloads the list from offset 0.
        loadHeaderData();
    }

    @Override
    public void onLoadMore() {
        // The next offset is the number of items already held, so with 20 items the request asks
        // for offset 20.
        getListData(adatper.getListCount());
    }
}
