package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.basic.common.R;

/**
 * The loading, error and empty states of a page, laid over or in place of its content.
 * A tap on an error or a retryable empty state goes to the layout click listener.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;
    public static final int NO_CONTENT = 7;
    public static final int NODATA = 9;
    public static final int SEARCH_NODATA = 17;
    /** Loading for the special flavors: the spinner alone, over a transparent background. */
    public static final int LOADING_PLAIN = 25;

    /** The app's theme colour as "#AARRGGBB", set by MainActivity; tints the spinner. */
    public static String themeStyle;

    private final ProgressBar progress;
    private final ImageView image;
    private final TextView text;
    private OnClickListener layoutClickListener;
    private int errorType;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, true);
        progress = findViewById(R.id.pb_empty_layout);
        image = findViewById(R.id.img_error_layout);
        text = findViewById(R.id.tv_error_layout);
        setOnClickListener(this);
        image.setOnClickListener(this);
        // a page shows its loading state until it sets another, unless its layout hides it
        int shown = getVisibility();
        setErrorType(NETWORK_LOADING);
        setVisibility(shown);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (layoutClickListener != null && (errorType == NETWORK_ERROR || errorType == NODATA)) {
            layoutClickListener.onClick(v);
        }
    }

    public void setErrorType(int type) {
        errorType = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean loading = type == NETWORK_LOADING || type == LOADING_PLAIN;
        progress.setVisibility(loading ? VISIBLE : GONE);
        image.setVisibility(loading ? GONE : VISIBLE);
        text.setVisibility(type == LOADING_PLAIN ? GONE : VISIBLE);
        if (loading && !TextUtils.isEmpty(themeStyle)) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeStyle)));
        }
        if (type == LOADING_PLAIN) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundResource(R.color.empty_layout_bg);
        }
        switch (type) {
            case NETWORK_LOADING:
                text.setText(R.string.empty_layout_loading);
                break;
            case NETWORK_ERROR:
                image.setImageResource(R.drawable.ic_empty_layout_error);
                text.setText(R.string.empty_layout_error);
                break;
            case SEARCH_NODATA:
                image.setImageResource(R.drawable.ic_empty_layout_nodata);
                text.setText(R.string.empty_layout_search_nodata);
                break;
            case NODATA:
                image.setImageResource(R.drawable.ic_empty_layout_nodata);
                text.setText(R.string.empty_layout_nodata_retry);
                break;
            default:
                image.setImageResource(R.drawable.ic_empty_layout_nodata);
                text.setText(R.string.empty_layout_nodata);
                break;
        }
    }

    /** Shows the state of the given type with the message in place of its own text. */
    public void showError(int type, String msg) {
        setErrorType(type);
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setErrorType(HIDE_LAYOUT);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }
}
