package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modshakestyle1.R;
import com.zenbefen.android.factory.wheel.WheelViewAdapter;

/**
 * One wheel of the shake's slot machine: the digits 0 to 9, then the signs of items 10 to 14
 * (at rest 10, 11, 10 read the module's name; 12, 13, 14 say "not started"). zero marks the units
 * wheel, which shows the same items.
 */
public class SlotMachineAdapter implements WheelViewAdapter {
    private final Context context;
    private final String[] signs;

    public SlotMachineAdapter(Context context, boolean zero) {
        this.context = context;
        signs = context.getResources().getStringArray(R.array.shake_slot_signs);
    }

    @Override
    public int getItemsCount() {
        return 10 + signs.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(28);
        item.setText(index < 10 ? String.valueOf(index) : signs[index - 10]);
        return item;
    }
}
