/*
 * Province picker that shows cached data first and then refreshes it. getDataFromDB parses the
 * DBListBean stored under ModViolateStyle1AddActivity.BASEDATE, and getDataFromNet then requests
 * "weizhang_get_base" and saves any non-empty response under that same key. Both loaders replace
 * mProvinceList and notify the adapter that setDate created, so setDate must run before either
 * loader. Tapping a province opens the city screen and passes the province code under "CITY".
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.WeizhangBaseBean;
import com.zenbefen.android.factory.bean.WeizhangBaseList;
import com.zenbefen.android.factory.bean.WeizhangProvinceBean;
import com.zenbefen.android.factory.modviolatestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiZhangProvinceActivity extends BaseSimpleActivity {
    private ListView mListView;
    private ArrayList<WeizhangProvinceBean> mProvinceList = new ArrayList<WeizhangProvinceBean>();
    /**
     * Shared by the database and network paths, which parse the same JSON shape; its result holds
     * the province list.
     */
    private WeizhangBaseList<WeizhangBaseBean> mBaseBean;
    public static final String PROVINCE = "PROVINCE";
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weizhang_list_layout);
        ModViolateStyle1AddActivity.menuList.add(this);
        initBaseViews();
        initViews();
        setListener();
        // initViews must come first so mListView exists, and setDate must come before the loaders
        // because it creates the adapter they notify.
        setDate();
        getDataFromDB();
        getDataFromNet();
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.weizhang_select_list);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(Util.getString(R.string.weizhang_province));
    }

    private void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromNet();
            }
        });
    }

    private void setDate() {
        adapter = new ListAdapter(mProvinceList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = mProvinceList.get(position).getProvince_code();
                Bundle bundle = new Bundle();
                // The "CITY" key matches WeiZhangCityActivity.CITY, which that screen reads as its
                // province code.
                bundle.putString("CITY", code);
                // Go2Util is given the module sign and the name "WeiZhangCity" to open the city
                // screen with this bundle.
                Go2Util.startDetailActivity(mContext, sign, "WeiZhangCity", null, bundle);
            }
        });
    }

    private void getDataFromDB() {
        // The progress view stays up when there is no cached row, until the network callback
        // changes the view.
        showProgressView(true, mListView);
        // The row is looked up by the BASEDATE key, the same key that a successful network load
        // saves under.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, ModViolateStyle1AddActivity.BASEDATE);
        if (bean != null) {
            try {
                mBaseBean = JsonUtil.getJsonByTypeReference(bean.getData(), new TypeReference<WeizhangBaseList<WeizhangBaseBean>>() {
                });
                // A null province list throws here; the catch prints the trace and leaves the
                // progress view in place for the network load.
                if (mBaseBean != null && mBaseBean.getResult() != null && mBaseBean.getResult().getProvince().size() > 0) {
                    showContentView(true, mListView);
                    // Clearing before addAll makes the cached load and the network load replace
                    // the list instead of appending to it, so no province appears twice.
                    mProvinceList.clear();
                    mProvinceList.addAll(mBaseBean.getResult().getProvince());
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void getDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "weizhang_get_base");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    mBaseBean = JsonUtil.getJsonByTypeReference(response, new TypeReference<WeizhangBaseList<WeizhangBaseBean>>() {
                    });
                    if (mBaseBean != null && mBaseBean.getResult() != null && mBaseBean.getResult().getProvince().size() > 0) {
                        showContentView(true, mListView);
                        // Only responses with at least one province are stored, so an empty reply
                        // never overwrites a good cached copy.
                        Util.save(fdb, DBListBean.class, response, ModViolateStyle1AddActivity.BASEDATE);
                        mProvinceList.clear();
                        mProvinceList.addAll(mBaseBean.getResult().getProvince());
                        adapter.notifyDataSetChanged();
                    } else {
                        showLoadingFailureContainer(true, mListView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // When a parse error occurs, the failure layout appears only if nothing is
                    // displayed, so cached provinces stay visible.
                    if (mProvinceList.isEmpty()) {
                        showLoadingFailureContainer(true, mListView);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Tapping the failure layout calls getDataFromNet again; the database is not
                // re-read.
                showLoadingFailureContainer(true, mListView);
            }
        });
    }


    class ListAdapter extends BaseAdapter {
        private List<WeizhangProvinceBean> list;

        public ListAdapter(List<WeizhangProvinceBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weizhang_selectlist_item, null);
                holder.Name = (TextView) convertView.findViewById(R.id.weizhang_selectlist_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty province name sets "" so a recycled row does not show a stale name.
            if (!TextUtils.isEmpty(list.get(position).getProvince_name())) {
                holder.Name.setText(list.get(position).getProvince_name());
            } else {
                holder.Name.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView Name;
        }
    }
}
