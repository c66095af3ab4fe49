/*
 * Builds the overlay for an upright player: a bottom panel, drawn over the video, with the author,
 * title, description, a progress bar and two buttons stacked top to bottom. Both constructors call
 * initPanel, so the panel exists as soon as the player is built. The show and hide methods switch
 * single views between VISIBLE and GONE. showCoverInfo and hideCoverInfo set the panel's
 * visibility together with the inherited start button. itemId and detailed are only stored and
 * returned, for callers that need them.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An upright (short video, live) player: over the video, a bottom panel with the author, the title
 * and the progress, and the buttons to the author's channel and to the praised videos; the cover's
 * info shows until the video plays.
 */
public class XYVerticalPlayer extends XYVideoPlayer {
    /**
     * Fills the whole player, so the bottom panel is placed against the player's bottom edge.
     */
    private RelativeLayout overlay;
    /**
     * Vertical stack, pinned to the overlay's bottom, whose children keep the order they are added
     * in initPanel.
     */
    private LinearLayout clBottomContent;
    private TextView tvAuthor;
    private TextView tvExpandCollapse;
    private TextView tvDescription;
    private ProgressBar groupSeekProgress;
    private View channelHomeBtn;
    private View alreadyPraiseBtn;
    private String itemId;
    private boolean detailed;

    public XYVerticalPlayer(Context context) {
        super(context);
        initPanel(context);
    }

    public XYVerticalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPanel(context);
    }

    private void initPanel(Context context) {
        overlay = new RelativeLayout(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The panel has to exist before any text(context) call, because text adds each new view to
        // clBottomContent.
        clBottomContent = new LinearLayout(context);
        clBottomContent.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels, e.g. density 2.0 gives 24 px on each side.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        clBottomContent.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        overlay.addView(clBottomContent, bottom);
        // The call order fixes the stacking order: author, title, description, then the progress
        // bar, then the channel and praise buttons below it.
        tvAuthor = text(context);
        tvExpandCollapse = text(context);
        tvDescription = text(context);
        // The horizontal style gives a bar with a progress value rather than the default spinning
        // circle.
        groupSeekProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        clBottomContent.addView(groupSeekProgress);
        channelHomeBtn = text(context);
        alreadyPraiseBtn = text(context);
    }

    /**
     * Creates a white TextView, appends it to the bottom panel, and returns it, so every caller's
     * view sits below those added before it.
     */
    private TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        clBottomContent.addView(view);
        return view;
    }

    public void setShowChannelHomeBtn(boolean show) {
        channelHomeBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowAlreadyPraiseBtn(boolean show) {
        alreadyPraiseBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowFullPlayButton(boolean show) {
        // Uses the fullscreen button that the parent player provides.
        getFullscreenButton().setVisibility(show ? VISIBLE : GONE);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public boolean isDetailed() {
        return detailed;
    }

    /** The author, the title and a description under it. */
    public void setVideoInfo(String author, String title, String description) {
        tvAuthor.setText(author);
        tvExpandCollapse.setText(title);
        tvDescription.setText(description);
        // The description takes no space when it is null or "", while the author and title views
        // stay visible even when they are empty.
        tvDescription.setVisibility(description == null || description.isEmpty() ? GONE : VISIBLE);
    }

    public TextView getTvExpandCollapse() {
        return tvExpandCollapse;
    }

    public View getGroupSeekProgress() {
        return groupSeekProgress;
    }

    public View getClBottomContent() {
        return clBottomContent;
    }

    /** Lays the panel out again after its sizes changed. */
    public void updateLayout() {
        // A layout request on the overlay also passes up to its parents, so the whole panel is
        // measured again.
        overlay.requestLayout();
    }

    /** The cover's info shows: the panel gets panelVisibility, the start button startVisibility. */
    public void showCoverInfo(int panelVisibility, int startVisibility) {
        clBottomContent.setVisibility(panelVisibility);
        getStartButton().setVisibility(startVisibility);
    }

    /** The cover's info hides; the panel gets the given visibility. */
    public void hideCoverInfo(int panelVisibility) {
        clBottomContent.setVisibility(panelVisibility);
        // Unlike showCoverInfo, this always removes the start button, whatever the panel's
        // visibility is.
        getStartButton().setVisibility(GONE);
    }
}
