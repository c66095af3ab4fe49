package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.modvodstyle13.R;

import java.util.Map;

/** A column's programmes two a row (the grid's cells), tapped as in VodNewSingleListAdapter. */
public class VodNewTwoWayListAdapter extends VodNewSingleListAdapter {

    public VodNewTwoWayListAdapter(Context context, Map<String, String> module_data) {
        super(context, module_data);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.vod13_detail_grid_item;
    }
}
