/*
 * Shows a list of comments as vertically stacked TextViews, each built with a
 * SpannableStringBuilder that colours the user names. setDatas copies the given comments into the
 * view's own list and rebuilds every row from scratch. Each row's click reads the listener field
 * when tapped, so setOnItemClickListener works before or after setDatas.
 */
package com.zenbefen.android.factory.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/** A moment's comments, one a row ("name: text", or "name 回复 name: text" for a reply); a tap on a row is its listener's. */
public class CommentListView extends LinearLayout {
    /** A tapped comment. */
    public interface OnItemClickListener {
        void onItemClick(int position, CommentItemBean commentItem);
    }

    /**
     * Parsed once and shared by every row's name spans.
     */
    private static final int NAME_COLOR = Color.parseColor("#4A6A9A");
    /**
     * getDatas returns this live list; changing it does not touch the rows until setDatas runs
     * again.
     */
    private final List<CommentItemBean> datas = new ArrayList<>();
    private OnItemClickListener listener;
    private String sign;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The module whose user pages the names belong to. */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<CommentItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CommentItemBean> comments) {
        datas.clear();
        if (comments != null) datas.addAll(comments);
        // Rows are never reused; every call drops them all and builds new ones.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final CommentItemBean comment = datas.get(i);
            TextView row = new TextView(getContext());
            row.setPadding(0, Util.toDip(2), 0, Util.toDip(2));
            row.setTextColor(Color.parseColor("#333333"));
            SpannableStringBuilder text = new SpannableStringBuilder();
            // For username "A", reply_uname "B" and content "hi" this gives "A 回复 B: hi" with A
            // and B coloured.
            name(text, comment.getUsername());
            // isEmpty covers both null and "", so either one gives a plain comment with no reply
            // part.
            if (!TextUtils.isEmpty(comment.getReply_uname())) {
                text.append(" 回复 ");
                name(text, comment.getReply_uname());
            }
            // A null content leaves nothing after the colon.
            text.append(": ").append(comment.getContent() == null ? "" : comment.getContent());
            row.setText(text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is the row's index in datas, captured when the rows were built.
                    if (listener != null) listener.onItemClick(position, comment);
                }
            });
            addView(row);
        }
    }

    /**
     * start is the length before the append, so the span covers just the new name; a null name
     * appends nothing and gives an empty span, and EXCLUSIVE_EXCLUSIVE keeps later text
     * uncoloured.
     */
    private static void name(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
