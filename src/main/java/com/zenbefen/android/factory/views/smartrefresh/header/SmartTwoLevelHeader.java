package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A header around a refresh header that can open a second level: pulled past four fifths of maxRage
 * times its height with the second level enabled, it opens the content below (the layout moves to
 * TwoLevel); otherwise the inner header refreshes as usual. The inner header gets every call.
 */
public class SmartTwoLevelHeader extends SimpleComponent implements RefreshHeader {
    private boolean enableTwoLevel = true;
    private float maxRage = 2.5f;
    private float percent;
    private RefreshKernel kernel;

    public SmartTwoLevelHeader(Context context) {
        super(context, null, 0);
    }

    public SmartTwoLevelHeader setEnableTwoLevel(boolean enable) {
        enableTwoLevel = enable;
        return this;
    }

    /** The pull (times the header's height) whose four fifths open the second level. */
    public SmartTwoLevelHeader setMaxRage(float rage) {
        maxRage = rage;
        return this;
    }

    /** The header shown, in place of the one before. */
    public SmartTwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (mWrappedInternal != null) removeView(mWrappedInternal.getView());
        mWrappedInternal = header;
        if (header != null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
        super.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.percent = percent;
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if (enableTwoLevel && kernel != null && percent >= maxRage * 0.8f) {
            kernel.setState(RefreshState.TwoLevelReleased);
            kernel.startTwoLevel(true);
            return;
        }
        super.onReleased(layout, height, maxDragHeight);
    }
}
