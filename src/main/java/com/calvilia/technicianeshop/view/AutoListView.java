/*
 * Lets a list ask for a new first page when pulled down past its header, and for the next page
 * when scrolled to the end or when its footer is tapped. All gesture, header and footer logic sits
 * in a PullListHelper built in the constructor. This class only supplies the listeners and the
 * count of its own rows, and forwards touches, adapter changes and the caller's completion calls.
 * Listeners may be set at any time, since the helper reads them only when it needs them.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh and load-more. The refresh header is row 0, so the caller's rows
 * start at position 1. setResultSize(n) after each page: fewer than 10 rows means no more pages.
 */
public class AutoListView extends ListView {

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private final PullListHelper helper;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new PullListHelper(this) {
            @Override
            boolean hasRefreshListener() {
                return onRefreshListener != null;
            }

            @Override
            void refresh() {
                onRefreshListener.onRefresh();
            }

            @Override
            boolean hasLoadListener() {
                return onLoadListener != null;
            }

            @Override
            void load() {
                onLoadListener.onLoad();
            }

            @Override
            int dataCount() {
                ListAdapter adapter = getAdapter();
                // getAdapter returns the list's wrapping adapter, which also counts the header and
                // footer the helper added; e.g. a count of 12 with one of each gives 10 caller
                // rows.
                return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
            }
        };
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The wrapping adapter is watched, so a notify on the caller's adapter reaches the helper
        // and updates the footer.
        helper.watch(getAdapter());
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    // 刷新结束
    public void onRefreshComplete() {
        helper.refreshComplete();
    }

    // 加载更多结束
    public void onLoadComplete() {
        helper.loadComplete();
    }

    // 本次返回的条数，决定是否还有下一页
    public void setResultSize(int resultSize) {
        helper.setResultSize(resultSize);
    }

    public void setLoadEnable(boolean loadEnable) {
        helper.setLoadEnable(loadEnable);
    }

    /**
     * Position of the top visible row as last reported by scrolling, header included; 0 means the
     * refresh header is the top row.
     */
    public int getFirstVisibleItem() {
        return helper.firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        helper.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
