/*
 * Holds the state that the program list adapters share: the PlayBean list, an inflater, the theme
 * color and the selected index. Subclasses call initDate in their constructors and override
 * getView. This class supplies the count, the item lookup and the selection handling.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProgramBaseAdapter extends DataListAdapter {
    protected LayoutInflater mInflater;
    protected int themeColor;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    protected int selectedItem = -1;
    protected ArrayList<PlayBean> list;
    protected Context context;
    /**
     * Subclasses must call this before the adapter is used, because getCount reads list without a
     * null check.
     */
    protected void initDate(Context context, ArrayList<PlayBean> list, Map<String, String> map) {
        this.list = list;
        this.context=context;
        mInflater = LayoutInflater.from(context);
        themeColor = LiveUtil.ColorSchemeMainColor(map);
    }

    @Override
    public List getItems() {
        return list;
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
        // Returns null; each subclass overrides it with its own row building.
        return null;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        // Also writes the inherited selected field so both hold the same index, then asks every
        // row to redraw.
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public PlayBean getCurrentProgram(){
        // Before any selection, selectedItem is -1 and list.get throws IndexOutOfBoundsException.
        return list.get(selectedItem);
    }

    public ArrayList<PlayBean> getProgramData(){
        return list;
    }

    /**
     * Holds every view any program row may use; each subclass fills only the ones its layout
     * contains.
     */
    protected static class ViewHolder {
        TextView mTime;
        TextView mIsLiving;
        ImageView mRightImg;
        TextView mName;
        ImageView livingSign;
        LinearLayout mListItemLayout;
        View mLine;
    }
}
