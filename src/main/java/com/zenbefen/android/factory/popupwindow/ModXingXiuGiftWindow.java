/*
 * Shows a four-column grid of gifts with the viewer's balance and a send button. The constructor
 * reads the stored gift data once, both as a raw string for getLastDBResponse and as parsed beans,
 * so the grid never changes after the window is built. Tapping a cell records its position in
 * selected and rebinds all cells so only that one is marked. Tapping send passes the gift at that
 * position to the listener. updateBalance reads the currency from XXUtil again and can be called
 * after a gift is sent.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.listeners.OnSendGiftListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a viewer can send, from the live api's gift list (kept by XXUtil), with the viewer's
 * balance: a tap picks a gift, "send" hands it on with an amount of one.
 */
public class ModXingXiuGiftWindow extends PopupWindow {
    private final Context mContext;
    private final String lastDBResponse;
    private final List<XXGiftBean> gifts = new ArrayList<>();
    private final TextView tvBalance;
    private final TextView tvSend;
    private OnSendGiftListener listener;
    /**
     * -1 means nothing has been picked yet; send ignores taps until a cell sets this.
     */
    private int selected = -1;

    public ModXingXiuGiftWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.mod_xx_gift_window, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        lastDBResponse = XXUtil.getDataFromSp(context, "gift_list");
        // A null result leaves the grid empty rather than failing. gifts is filled only here, so
        // adapter positions stay fixed for the window's life.
        List<XXGiftBean> all = XXUtil.getAllGift(context, null);
        if (all != null) gifts.addAll(all);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        View root = getContentView();
        tvBalance = root.findViewById(R.id.tv_gift_balance);
        tvSend = root.findViewById(R.id.tv_gift_send);
        RecyclerView list = root.findViewById(R.id.rv_gift_list);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(new GiftAdapter());
        tvSend.setOnClickListener(v -> {
            // The amount is fixed at 1. With no listener or no selection, the tap is ignored.
            if (listener != null && selected >= 0) listener.onSendGift(gifts.get(selected), 1);
        });
        updateBalance();
    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.listener = listener;
    }

    /** The gift list that this window shows (a newer one needs a new window). */
    public String getLastDBResponse() {
        return lastDBResponse;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void updateBalance() {
        String balance = XXUtil.getCurrenyByType(XXUtil.getCurrenyType(mContext, null));
        // An empty or null balance shows as 0, so the label reads the currency name followed by ":
        // 0".
        tvBalance.setText(Variable.MOD_XX_CURRENCY_NAME + ": " + (Util.isEmpty(balance) ? "0" : balance));
    }

    /** Lets the send button be tapped (or not, while a sent gift's card leaves). */
    public void setTvSend(boolean enabled) {
        tvSend.setEnabled(enabled);
    }

    private class GiftAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mod_xx_gift_window_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position) {
            XXGiftBean gift = gifts.get(position);
            holder.setTextView(R.id.tv_gift_name, gift.getName());
            holder.setTextView(R.id.tv_gift_value, String.valueOf(gift.getValue()));
            holder.setImageView(R.id.iv_gift_image, gift.getMedium_image(), Util.dip2px(40), Util.dip2px(40), R.mipmap.xx_icon_gift_default);
            // Marks only the picked cell, so the item layout can style its selected state.
            holder.itemView.setSelected(position == selected);
            holder.itemView.setOnClickListener(v -> {
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // the index stays right if the holder was rebound. notifyDataSetChanged then
                // rebinds every cell so the old selection clears.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }
}
