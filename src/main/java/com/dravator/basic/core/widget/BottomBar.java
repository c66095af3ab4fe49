package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import commentui.CommentInputDialog;

/**
 * The bar under a news detail: the comment box, the comment count, praise (with its count),
 * collect and share. It shows the states the page sets and hands the taps to the page.
 */
public class BottomBar extends LinearLayout {

    public interface BottomBarClickListener {
        void onCommentIconClick();

        /** praiseState: 1 when already praised. */
        void onPraiseClick(int praiseState);

        /** isCollection: 0 when not yet collected. */
        void onCollectClick(int isCollection);

        void onShareClick();

        void onSendComment(String content);

        void onCommentClick();
    }

    private final TextView commentInput;
    private final TextView commentCount;
    private final TextView praise;
    private final ImageView collect;
    private final TextView share;
    private BottomBarClickListener listener;
    private int praiseState;
    private int isCollect;
    /** 0 while the article shows, 1 once the reader is in the comments. */
    private int commentState;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_bar, this, true);
        commentInput = findViewById(R.id.tv_bottom_comment_input);
        commentCount = findViewById(R.id.tv_bottom_comment_count);
        praise = findViewById(R.id.tv_bottom_praise);
        collect = findViewById(R.id.iv_bottom_collect);
        share = findViewById(R.id.tv_bottom_share);
        commentInput.setOnClickListener(this::onInputClick);
        commentCount.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCommentIconClick();
            }
        });
        praise.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPraiseClick(praiseState);
            }
        });
        collect.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollectClick(isCollect);
            }
        });
        share.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
    }

    private void onInputClick(View view) {
        CommentInputDialog dialog = new CommentInputDialog(getContext(), null);
        dialog.setOnSendListener((v, text) -> {
            if (listener != null) {
                listener.onSendComment(text);
            }
        });
        dialog.show();
    }

    public void setBottomClickListener(BottomBarClickListener listener) {
        this.listener = listener;
    }

    public void setCommentNum(int count) {
        commentCount.setText(String.valueOf(Math.max(0, count)));
    }

    public void setShareCount(int count) {
        share.setText(String.valueOf(Math.max(0, count)));
    }

    /** The praise count and state; the praise button shows only where praise is open. */
    public void setPraiseState(int count, int isPraise, int openPraise) {
        praiseState = isPraise;
        praise.setText(String.valueOf(Math.max(0, count)));
        praise.setSelected(isPraise == 1);
        praise.setVisibility(openPraise == 1 ? VISIBLE : GONE);
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
        collect.setSelected(isCollect != 0);
    }

    /**
     * The comment parts show unless the article is shielded; a link article or one closed to
     * comments has no comment box.
     */
    public void setup(int commentCount, boolean isLink, int isShield, int isComment) {
        setCommentNum(commentCount);
        boolean commentsShown = isShield != 1;
        this.commentCount.setVisibility(commentsShown ? VISIBLE : GONE);
        commentInput.setVisibility(commentsShown && !isLink && isComment == 1 ? VISIBLE : INVISIBLE);
    }

    /** state 1: the reader is past the article, the comment icon reads as the way back. */
    public void updateCommentState(int state, int count) {
        commentState = state;
        commentCount.setSelected(state == 1);
        setCommentNum(count);
    }

    public int getCommentState() {
        return commentState;
    }
}
