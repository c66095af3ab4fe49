/*
 * Shows a media account's follow state as text and colour, and keeps that state in a field. The
 * constructor calls setFollowed(false), so a new button reads "follow". setFollowed only changes
 * the field and the look; reacting to taps is left to whoever uses the button.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;

/**
 * The follow button of a media account: "follow" in the theme's colour, or "followed" in grey.
 */
public class FollowButton extends AppCompatTextView {
    private boolean followed;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setFollowed(false);
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        setText(followed ? R.string.news_item_followed : R.string.news_item_follow);
        setTextColor(ContextCompat.getColor(getContext(), followed ? R.color.color_99 : R.color.color_theme_red));
    }
}
