/*
 * Renders a list of HGWsMessage objects, owned and changed by the caller, as chat rows.
 * getItemViewType splits them in two: text messages use the chat layout, and every other kind of
 * content uses the notice layout. onCreateViewHolder passes that type on to the holder.
 * onBindViewHolder then tells the kinds apart by which TextView the holder has. It builds a
 * coloured "name: " prefix for chat rows and takes a plain message string for notices.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsGiftMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;

import java.util.List;

/**
 * The live room's chat: what users wrote as "name: text" (the anchor's name in its own colour),
 * notices, gifts and other messages as a line of their text.
 */
public class ModXingXiuLiveChatAdapter extends RecyclerView.Adapter<ModXingXiuChatRVViewHolder> {
    private static final int TYPE_CHAT = 0;
    private static final int TYPE_NOTICE = 1;

    private final Context mContext;
    private final String hostId;
    /**
     * Held by reference, not copied, so whoever adds messages must also notify this adapter.
     */
    private final List<HGWsMessage> messages;

    public ModXingXiuLiveChatAdapter(Context context, String hostId, List<HGWsMessage> messages) {
        this.mContext = context;
        this.hostId = hostId;
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getContent() instanceof HGWsTextMessage ? TYPE_CHAT : TYPE_NOTICE;
    }

    @Override
    public ModXingXiuChatRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CHAT ? R.layout.mod_xx_live_chat_item : R.layout.mod_xx_live_chat_notice_item;
        return new ModXingXiuChatRVViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ModXingXiuChatRVViewHolder holder, int position) {
        HGWsMessageContent content = messages.get(position).getContent();
        // This branch expects only holders built for TYPE_CHAT to have tv_userName. That is what
        // lets the cast below meet only HGWsTextMessage content.
        if (holder.tv_userName != null) {
            HGWsTextMessage text = (HGWsTextMessage) content;
            // A missing user, or a user with an empty name, gets the fixed guest label instead.
            String name = content.getUserInfo() == null || TextUtils.isEmpty(content.getUserInfo().getName()) ? "游客"
                    : content.getUserInfo().getName();
            // TextUtils.equals treats two nulls as equal, so a null hostId also matches a user
            // whose id is null.
            boolean host = content.getUserInfo() != null && TextUtils.equals(hostId, content.getUserInfo().getUserId());
            SpannableStringBuilder line = new SpannableStringBuilder(name + ": ");
            // The colour span covers only the name and ": ". SPAN_EXCLUSIVE_EXCLUSIVE does not
            // stretch over text appended later, so the message text keeps the view's default
            // colour. For example, the name "Li" gives a span from 0 to 4.
            line.setSpan(new ForegroundColorSpan(host ? Color.parseColor("#FF5A5F") : Color.parseColor("#FFD234")), 0, line.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            line.append(text.getContent() == null ? "" : text.getContent());
            holder.tv_userName.setText(line);
        } else if (holder.tv_notification != null) {
            holder.tv_notification.setText(noticeText(content));
        }
    }

    /**
     * Three message classes each have their own getMessage. Any other non-text content gets an
     * empty line instead of an error.
     */
    private static String noticeText(HGWsMessageContent content) {
        if (content instanceof HGWsNotifyMessage) return ((HGWsNotifyMessage) content).getMessage();
        if (content instanceof HGWsGiftMessage) return ((HGWsGiftMessage) content).getMessage();
        if (content instanceof HGWsUnknownMessage) return ((HGWsUnknownMessage) content).getMessage();
        return "";
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
