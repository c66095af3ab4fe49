// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the player view with its title, back, start and
// fullscreen controls; the start button plays, pauses and resumes (nothing is decoded), and fullscreen
// moves the player over the activity's content and back.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mThumbPlay;
    protected boolean mIsTouchWiget = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setPadding(size, size / 4, size / 4, 0);
        addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBackButton = button(context, android.R.drawable.ic_menu_revert, size, Gravity.TOP | Gravity.START);
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) onBackFullscreen();
        });
        mStartButton = button(context, android.R.drawable.ic_media_play, size * 3 / 2, Gravity.CENTER);
        mStartButton.setOnClickListener(v -> clickStart());
        mFullscreenButton = button(context, android.R.drawable.ic_menu_crop, size, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView button(Context context, int icon, int size, int gravity) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            onVideoPause();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
        } else {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mStartButton != null) {
            mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mTitleTextView != null) mTitleTextView.setText(title);
        return super.setUp(url, cacheWithPlay, title);
    }

    /** This player (it has no separate fullscreen copy). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        // GSYVideoPlayer returns its separate fullscreen player here while one is shown; this stub
        // has no such copy, so it always returns itself.
        return this;
    }

    /** Moves the player over the activity's whole content. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike GSYVideoPlayer, which creates a new fullscreen player in the window's decor view
        // and returns that copy, this stub moves this same view into the activity's content view
        // and returns itself; actionBar and statusBar are ignored.
        Activity activity = activity(context);
        if (mIfCurrentIsFullscreen || activity == null || !(getParent() instanceof ViewGroup)) return this;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        return this;
    }

    /** Puts the player back where it was before fullscreen. */
    public void onBackFullscreen() {
        if (!mIfCurrentIsFullscreen) return;
        mIfCurrentIsFullscreen = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) normalParent.addView(this, normalIndex, normalParams);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    /**
     * This flag is only stored, because the stub handles no touch gestures; GSYVideoPlayer uses it
     * to allow seeking and volume or brightness swipes.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }
}
