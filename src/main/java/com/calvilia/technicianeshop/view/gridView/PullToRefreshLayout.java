/*
 * onFinishInflate takes the first child as the pullable view, lets it fill the space by weight,
 * and adds a zero-height text view above it and another below it. onInterceptTouchEvent records
 * the down Y position and, once the finger moves past the touch slop at the list's top or bottom
 * edge, picks a mode and takes over the gesture. onTouchEvent then grows the matching edge view to
 * half the drag and, on release past the threshold, starts the work through the listener. The
 * state runs from INIT through PULLING and RELEASE to WORKING, then DONE, then back to INIT, and
 * mode chooses which edge view and texts are used. A finish call is accepted only for the mode
 * that is currently WORKING.
 */
package com.calvilia.technicianeshop.view.gridView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling child (the pullable view, e.g. a GridView) from XML.
 * Pulling down at its top refreshes and pulling up at its end loads more, through OnPullListener;
 * the caller ends each with refreshFinish / loadmoreFinish(SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends LinearLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int PULLING = 1;
    private static final int RELEASE = 2;
    private static final int WORKING = 3;
    private static final int DONE = 4;

    private OnPullListener onPullListener;
    private View pullableView;
    private TextView headView;
    private TextView loadmoreView;
    private final int threshold;
    private final int touchSlop;

    private int state = INIT;
    // 1 while pulling down (refresh), 2 while pulling up (load more)
    private int mode;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The threshold is 60 dp, so at density 3 it is 180 px. The edge must reach this height to
        // arm a release, and it is held at this height while the work runs.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        if (pullableView != null) {
            // The child's params are replaced with a height of 0 and a weight of 1, so it takes
            // whatever vertical space the edge views leave. Any XML margins on it are dropped.
            pullableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        headView = edge();
        loadmoreView = edge();
        // The head view goes in at index 0, above the list, and the load-more view goes at the
        // end. This is why getChildAt(0) has to be read before these adds.
        addView(headView, 0);
        addView(loadmoreView);
    }

    private TextView edge() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#666666"));
        // Each edge view starts at height 0, so it stays hidden until a pull grows it.
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public View getPullableView() {
        return pullableView;
    }

    private TextView edgeView() {
        // Any mode other than 1, including 0, selects the bottom view.
        return mode == 1 ? headView : loadmoreView;
    }

    private void setEdgeHeight(int height) {
        TextView edge = edgeView();
        edge.getLayoutParams().height = height;
        edge.requestLayout();
    }

    private void setState(int state) {
        this.state = state;
        boolean refresh = mode == 1;
        switch (state) {
            case PULLING:
                edgeView().setText(refresh ? "下拉刷新" : "上拉加载更多");
                break;
            case RELEASE:
                edgeView().setText(refresh ? "释放立即刷新" : "释放立即加载");
                break;
            case WORKING:
                edgeView().setText(refresh ? "正在刷新..." : "正在加载...");
                // WORKING pins the edge at the threshold height so the status text stays visible
                // while the listener works.
                setEdgeHeight(threshold);
                break;
            case INIT:
                // The edge is collapsed only when a mode is set, because edgeView depends on the
                // mode. The mode is then cleared so the next gesture starts fresh.
                if (mode != 0) {
                    setEdgeHeight(0);
                }
                mode = 0;
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gestures are taken only in INIT with a pullable view and a listener present. During work
        // or the finish delay, touches pass straight to the children.
        if (pullableView == null || onPullListener == null || state != INIT) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // When canScrollVertically(-1) is false the list is at its top, so a downward drag
                // means refresh. An upward drag at the bottom means load more. Drags within the
                // slop, or where the list can still scroll, set no mode, and the list scrolls as
                // usual.
                if (dy > touchSlop && !pullableView.canScrollVertically(-1)) {
                    mode = 1;
                } else if (dy < -touchSlop && !pullableView.canScrollVertically(1)) {
                    mode = 2;
                }
                if (mode != 0) {
                    setState(PULLING);
                    // Returning true takes the gesture, so later events go to onTouchEvent. downY
                    // is still the value recorded at ACTION_DOWN.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == 0 || state == WORKING || state == DONE) {
            // While WORKING or DONE, every touch that arrives here is consumed. With no pull
            // active in INIT, the event falls back to LinearLayout handling.
            return state != INIT || super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The edge height is half the finger travel in the pull direction, floored at 0. A
                // 150 px drag down in refresh mode gives a 75 px edge, and dragging back past the
                // start gives 0 rather than a negative height. With a 180 px threshold, the finger
                // must travel 360 px to arm the release.
                int distance = (int) Math.max(0, (mode == 1 ? ev.getY() - downY : downY - ev.getY()) / 2);
                setEdgeHeight(distance);
                // The state is re-evaluated on every move, so dragging back below the threshold
                // returns to PULLING, and releasing there cancels.
                setState(distance >= threshold ? RELEASE : PULLING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so an armed pull still starts the work.
                if (state == RELEASE) {
                    setState(WORKING);
                    if (mode == 1) {
                        // The listener is called only after WORKING is set, so a finish call made
                        // synchronously inside onRefresh or onLoadMore is still accepted.
                        onPullListener.onRefresh(this);
                    } else {
                        onPullListener.onLoadMore(this);
                    }
                } else {
                    setState(INIT);
                }
                break;
        }
        return true;
    }

    // 刷新结束
    public void refreshFinish(int refreshResult) {
        finish(1, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    // 加载结束
    public void loadmoreFinish(int loadmoreResult) {
        finish(2, loadmoreResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(int finishedMode, String text) {
        // A finish for the other mode, or one arriving when nothing is WORKING, does nothing. For
        // example, refreshFinish during a load-more is dropped.
        if (mode != finishedMode || state != WORKING) {
            return;
        }
        edgeView().setText(text);
        // The state is set directly rather than through setState, so the result text and edge
        // height stay put. DONE also blocks new pulls, because interception requires INIT, until
        // the delayed reset runs.
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 500 ms, INIT collapses the edge and clears the mode.
                setState(INIT);
            }
        }, 500);
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
