/*
 * Vertical container that stacks three children (a collapsible top view, an indicator and a bottom
 * content view) and scrolls itself between 0 and the top view's height, so the top can be hidden
 * and revealed. Nested scrolls from a child list arrive through onNestedPreScroll, which takes the
 * distance while the top is partly shown and remembers the list as scrollTarget. Direct drags are
 * claimed in onInterceptTouchEvent and applied in onTouchEvent. Every move goes through the
 * overridden scrollTo, which clamps the offset, and updateScrollState tells an OnScrollStateChange
 * listener whether the top is fully shown. onLayout relies on onMeasure having run first, because
 * that is where the three children are cached.
 */
package com.zenbefen.android.factory.views.communitycircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.zenbefen.android.util.LogUtil;

public class CommunityCircleScrollView extends ViewGroup implements NestedScrollingParent {
    /**
     * mTouchState becomes TOUCH_STATE_SCROLLING once a drag passes the touch slop, or when a fling
     * is still running at ACTION_DOWN. It returns to TOUCH_STATE_REST on up or cancel, and
     * onInterceptTouchEvent falls back to returning whether it is not at rest.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private OnScrollStateChange scrollStateChange;
    //Y轴坐标
    private float mLastMotionY;
    private Scroller mScroller;
    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * topViewHeight is refreshed only in onLayout, so before the first layout it is 0 and scrollTo
     * pins every scroll to 0; totalHeight comes from the last onMeasure.
     */
    private int topViewHeight,totalHeight;
    /**
     * Working copy of the scroll offset during a drag; onTouchEvent reloads it from getScrollY()
     * on every move, so the value written on ACTION_DOWN is replaced before it is read.
     */
    private int move = 0;
    private View bottomView, indicationView, topView;
    public CommunityCircleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureView();

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(topView, widthMeasureSpec, heightMeasureSpec);
        measureChild(indicationView, widthMeasureSpec, heightMeasureSpec);
        // The bottom child may be at most the parent height minus the indicator, so once the top
        // is scrolled fully out the indicator and bottom child together fill the viewport; e.g.
        // parent 800 and indicator 50 give the bottom AT_MOST 750.
        int mHeightMeaureSpec = MeasureSpec.makeMeasureSpec(sizeHeight - indicationView.getMeasuredHeight(), MeasureSpec.AT_MOST);
        measureChild(bottomView, widthMeasureSpec, mHeightMeaureSpec);

        totalHeight = topView.getMeasuredHeight()+indicationView.getMeasuredHeight()+bottomView.getMeasuredHeight();
        // Height is the sum of the stacked children but never more than the offered size; width
        // takes the spec size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.min(totalHeight,sizeHeight));
    }
    public int getTopViewHeight(){
        return topViewHeight;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Children stack from y=0 as top, indicator, then bottom, and the top child's height
        // becomes the scroll range.
        int curHeight = 0;

        topView.layout(0, curHeight, topView.getMeasuredWidth(), curHeight + topView.getMeasuredHeight());
        topViewHeight = topView.getMeasuredHeight();
        curHeight += topView.getMeasuredHeight();
        indicationView.layout(0, curHeight, indicationView.getMeasuredWidth(), curHeight + indicationView.getMeasuredHeight());
        curHeight += indicationView.getMeasuredHeight();
        bottomView.layout(0, curHeight, bottomView.getMeasuredWidth(), curHeight + bottomView.getMeasuredHeight());
    }

    private void ensureView() {
        // At least three children are required; only the first three are used, in this order.
        if (getChildCount() < 3) {
            throw new IllegalStateException();
        }
        topView = getChildAt(0);
        indicationView = getChildAt(1);
        bottomView = getChildAt(2);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {

    }
    /**
     * Last view that sent a nested pre-scroll; it is kept after the gesture ends and read by
     * onInterceptTouchEvent to decide whether a downward drag belongs to the list.
     */
    private View scrollTarget;

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll that includes the vertical axis, whatever the child.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        scrollTarget = target;
        // With dy < 0 (the child scrolling toward its start) the parent takes the distance only
        // while part of the top is hidden and the child is already at its own top; with dy > 0 it
        // takes it while the top is not yet fully scrolled away.
        boolean hiddenTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        boolean showTop = dy > 0 && getScrollY() < topViewHeight;

        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            // The whole dy is reported as consumed even when the clamp in scrollTo applies less;
            // e.g. scrollY 290, topViewHeight 300 and dy 30 move 10 but report 30, so the child
            // does not scroll on this step.
            consumed[1] = dy;
        }
    }
    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and the Scroller animation, ends here and is clamped to
        // the range 0 to topViewHeight, so this view only ever moves the top child in and out.
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        // While the Scroller animation runs, each frame applies its current y through the clamping
        // scrollTo and requests another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onTouchEvent will be called and we do the actual
         * scrolling there.
         */
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            LogUtil.i("onInterceptTouchEvent-down");
                mLastMotionY = y;
                // A fling still running at touch-down puts the view in the scrolling state, so the
                // next move is intercepted at once.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                // A new gesture clears the flag that hands the rest of a drag to the child list.
                mIsChildScrolling = false;
                updateScrollState();
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i("onInterceptTouchEvent-move");
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    return true;
                }
                if (mIsChildScrolling) {
                    LogUtil.i("mIsUnableToDrag...");
                    return false;
                }
                updateScrollState();
                // mLastMotionY is not updated while intercepting, so this distance is measured
                // from the down point.
                final float yDiff = y - mLastMotionY;
                final float absDiff = Math.abs(yDiff);

                //top view可见的时候
                if (getScrollY() < topViewHeight) {
                    mIsChildScrolling = false;
                    if (absDiff > mTouchSlop) {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }
                    return absDiff > 10f;
                } else {

                    // With the top fully hidden, upward drags stay with the child. A downward drag
                    // goes to the child while it can still scroll up, and that choice is kept
                    // until the next down; otherwise this view takes the drag to bring the top
                    // back.
                    if (scrollTarget != null) {
                        //top view不可见的时候判断是否到达列表的顶部
                        if (yDiff < 0) {
                            return false;
                        } else {
                            if (scrollTarget != null && scrollTarget.canScrollVertically(-1)) {
                                mIsChildScrolling = true;
                                return false;
                            } else {
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            // Every branch of the move case returns, so only up and cancel reach this point.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateScrollState();
                mTouchState = TOUCH_STATE_REST;
        }

        //判断ScrollView是否在滑动状态
        return mTouchState != TOUCH_STATE_REST;
    }
    public interface OnScrollStateChange {
        void onTopViewCompleteShow(boolean isComplete);
    }
    private boolean mIsChildScrolling = false;//用来控制Inner View消费的每次move事件只回调最开始的onInterceptTouchEvent。
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i("onTouchEvent-down");
                //前一次flying还没有结束，手指再次按下时，先停止flying效果
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    move = mScroller.getFinalY();
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i("onTouchEvent-move");
                // deltaY is positive when the finger moves up, which scrolls content up and hides
                // the top.
                final int deltaY = (int) (mLastMotionY - y);
                move = getScrollY();
                // Only single-pointer moves scroll; multi-touch moves just update the last y.
                if (ev.getPointerCount() == 1) { // 单指滑动时
                    if (deltaY < 0) {
                        if (move > 0) {
                            // Clamps downward drags so the offset does not go below 0; e.g.
                            // scrollY 20 with the finger moving down 50 gives deltaY -50 and delty
                            // -20, ending at 0.
                            int delty = Math.max( -move,deltaY);
                            move = move + delty;
                            scrollBy(0, delty);
                        } else if(move ==0){//移到底部没有惯性
                            scrollBy(0, 0);
                        }
                    } else if (deltaY > 0) {
                        if (totalHeight - move > 0) {
                            // Upward drags are capped by totalHeight here, but scrollTo caps again
                            // at topViewHeight, which is the tighter limit.
                            int  delty=Math.min(totalHeight - move,deltaY);
                            move = move + delty;
                           scrollBy(0, delty);
                        } else if(totalHeight-move ==0){//移到底部没有惯性
                            scrollBy(0, 0);
                        }
                    }
                }

                // Resetting the last y on each move makes deltaY the step since the previous move
                // rather than the distance from the down point.
                mLastMotionY = y;
                updateScrollState();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                updateScrollState();
                if (getScrollY() < topViewHeight) {
                    mIsChildScrolling = false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateScrollState() {
        if (scrollStateChange != null) {
            // The top counts as completely shown while the offset is within 5 px of 0.
            scrollStateChange.onTopViewCompleteShow(getScrollY() <= 5);
        }
    }

    public void setOnScrollStateChange(OnScrollStateChange scrollStateChange) {
        this.scrollStateChange = scrollStateChange;
    }
}
