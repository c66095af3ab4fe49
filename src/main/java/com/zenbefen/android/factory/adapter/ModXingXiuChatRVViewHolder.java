/*
 * Holds the child views of a chat row, looked up according to the item type passed in. Type 0
 * fills the parent layout and the user-name text. Type 1 fills the notification text.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.xxlivebase.R;

public class ModXingXiuChatRVViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout ll_parent;
    public TextView tv_userName;
    public TextView tv_notification;

    public ModXingXiuChatRVViewHolder(View itemView, int itemType) {
        super(itemView);
        // Fields not matched by the type stay null, so callers must read only the fields that
        // belong to the type used to create the holder.
        switch (itemType) {
            case 0:
                ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
                break;
            case 1:
                tv_notification = (TextView) itemView.findViewById(R.id.tv_notification);
                break;
        }
    }
}
