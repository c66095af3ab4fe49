package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.WeiZhangCityBean;
import com.zenbefen.android.factory.modviolatestyle1.R;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.ArrayList;

/**
 * The traffic violation module's page where a car's lookup is set up: its city is chosen through the
 * province and city lists (WeiZhangProvinceActivity, WeiZhangCityActivity), which put themselves in
 * menuList and are closed together once a city is chosen (go2addActivity); the chosen city comes
 * back in WeiZhangCityActivity's broadcast.
 */
public class ModViolateStyle1AddActivity extends BaseSimpleActivity {
    /** The key under which the lookup's base data (the provinces) is kept. */
    public static final String BASEDATE = "weizhang_base_data";
    /** The open pages of the city choice. */
    public static ArrayList<Activity> menuList = new ArrayList<>();

    private TextView cityView;
    private WeiZhangCityBean city;
    private final BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            city = (WeiZhangCityBean) intent.getSerializableExtra(WeiZhangCityActivity.CITY);
            if (city != null) cityView.setText(city.getCity_name());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = (LinearLayout) mLayoutInflater.inflate(R.layout.weizhang_add_layout, null);
        setContentView(content);
        actionBar.setTitle(getString(R.string.weizhang_add));
        cityView = content.findViewById(R.id.weizhang_add_city);
        cityView.setOnClickListener(v -> Go2Util.startDetailActivity(mContext, sign, "WeiZhangProvince", null, null));
        registerReceiver(cityReceiver, new IntentFilter(WeiZhangCityActivity.BRACTION));
    }

    public WeiZhangCityBean getCity() {
        return city;
    }

    /** Closes the pages of the city choice, back to this page. */
    public static void go2addActivity() {
        for (Activity activity : menuList) activity.finish();
        menuList.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cityReceiver);
    }
}
