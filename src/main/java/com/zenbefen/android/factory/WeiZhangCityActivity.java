/*
 * City picker for the second step of province-to-city selection. onCreate reads a province code
 * from the bundle's CITY entry and asks the "weizhang_get_city" endpoint for that province's
 * cities. The cities are shown through ListAdapter, which wraps cityList itself. Tapping a city
 * broadcasts the chosen bean under action BRACTION with extra CITY, then calls
 * ModViolateStyle1AddActivity.go2addActivity to return to the entry screen. The activity adds
 * itself to ModViolateStyle1AddActivity.menuList when created.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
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
import com.zenbefen.android.factory.bean.WeiZhangCityBean;
import com.zenbefen.android.factory.bean.WeizhangBaseList;
import com.zenbefen.android.factory.modviolatestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市二级联动（市选择界面）
 */
public class WeiZhangCityActivity extends BaseSimpleActivity {
    private ListView mListView;
    private ArrayList<WeiZhangCityBean> cityList = new ArrayList<WeiZhangCityBean>();
    /**
     * The default "JS" is always overwritten in onCreate by the bundle value, which may be null.
     */
    private String provinceCode = "JS";
    private WeizhangBaseList<ArrayList<WeiZhangCityBean>> mBaseBean;
    public static final String BRACTION = "GET_CITYBEAN";
    public static final String CITY = "CITY";
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weizhang_list_layout);
        // If the bundle has no CITY entry this is null, and string concatenation then puts
        // "province=null" into the request URL.
        provinceCode = bundle.getString(CITY);
        ModViolateStyle1AddActivity.menuList.add(this);
        initActionBar();
        initBaseViews();
        initViews();
        setListener();
        getDataFromNet();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(Util.getString(R.string.weizhang_city));
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.weizhang_select_list);
        // The adapter holds the same list object as cityList, so addAll on cityList followed by
        // notifyDataSetChanged refreshes the rows.
        adapter = new ListAdapter(cityList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
                Intent intent = new Intent();
                intent.setAction(BRACTION);
                // The bean is cast to Serializable for the Intent extra; any receiver registered
                // for BRACTION reads it back from the CITY key.
                intent.putExtra(CITY, (Serializable) cityList.get(index));
                sendBroadcast(intent);
                //跳转回录入界面
                ModViolateStyle1AddActivity.go2addActivity();
            }
        });


    }

    private void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure layout retries the same request for the same province code.
                getDataFromNet();
            }
        });
    }

    private void getDataFromNet() {
        showProgressView(true, mListView);
        // For provinceCode "JS" this is the configured endpoint URL followed by "&province=JS".
        String url = ConfigureUtils.getUrl(api_data, "weizhang_get_city") + "&province=" + provinceCode;

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    mBaseBean = JsonUtil.getJsonByTypeReference(response, new TypeReference<WeizhangBaseList<ArrayList<WeiZhangCityBean>>>() {
                    });
                    // A missing or empty result is treated as a failure and shows the retry
                    // layout. Items are appended without clearing, so cityList only grows.
                    if (mBaseBean != null && mBaseBean.getResult() != null && mBaseBean.getResult().size() > 0) {
                        showContentView(true, mListView);
                        cityList.addAll(mBaseBean.getResult());
                        adapter.notifyDataSetChanged();
                    } else {
                        showLoadingFailureContainer(true, mListView);
                    }

                } catch (Exception e) {
                    // A parse error is only printed, and the progress view shown at the start of
                    // the request stays up.
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(true, mListView);
            }
        });
    }

    class ListAdapter extends BaseAdapter {
        private List<WeiZhangCityBean> list;

        public ListAdapter(List<WeiZhangCityBean> list) {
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
                // Rows are inflated once and reused through the ViewHolder stored in the tag,
                // which saves a findViewById call on each bind.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weizhang_selectlist_item, null);
                holder.Name = (TextView) convertView.findViewById(R.id.weizhang_selectlist_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty name sets "" explicitly so a recycled row does not keep the previous city's
            // text.
            if (!TextUtils.isEmpty(list.get(position).getCity_name())) {
                holder.Name.setText(list.get(position).getCity_name());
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
