/*
 * Adds a refresh header and a load-more footer to a ListView and drives both from touch, scroll
 * and adapter events. Touches move the header through the states DONE, PULL, RELEASE and
 * REFRESHING by changing its top padding. Releasing in RELEASE calls refresh(), and
 * refreshComplete hides the header again. The footer starts a load when tapped or when the list
 * comes to rest with its last row shown. Its text follows the flags loading, loadFull, loadEnable
 * and sized, which setResultSize, loadComplete and the adapter observer keep current.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh header and load-more footer shared by AutoListView and MyExpandableListView.
 * Callers ask for pages of PAGE_SIZE rows, so a page shorter than that is the last one.
 */
abstract class PullListHelper implements AbsListView.OnScrollListener {

    /**
     * setResultSize compares each returned page against this: 10 or more rows means more may
     * follow, and 9 or fewer ends paging.
     */
    static final int PAGE_SIZE = 10;

    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;
    // Finger travel per pixel of header shown
    private static final int RATIO = 2;

    private final ListView listView;
    private final LinearLayout header;
    private final TextView tv_header;
    private final ProgressBar pb_header;
    private final LinearLayout footerRow;
    private final TextView tv_footer;
    private final ProgressBar pb_footer;
    /**
     * Natural height of the header row, measured once in the constructor; hiding and pulling both
     * work from it as a negative top padding.
     */
    private final int headerHeight;

    private int state = DONE;
    private boolean recording;
    private float startY;
    int firstVisibleItem;

    private boolean loadEnable = true;
    private boolean loading;
    /**
     * Starts true so nothing loads before the first setResultSize; sized keeps the footer hidden
     * until then.
     */
    private boolean loadFull = true;
    private boolean sized;
    private ListAdapter watched;
    // The footer follows the rows shown, whether the caller sets the size before or after it notifies.
    private final DataSetObserver rowsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showFooter();
        }
    };

    PullListHelper(ListView listView) {
        this.listView = listView;
        Context context = listView.getContext();

        pb_header = progress(context);
        tv_header = text(context);
        header = row(context, pb_header, tv_header);
        // A zero spec means UNSPECIFIED with no size, so the header reports its natural height
        // before it is ever laid out.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setState(DONE);
        // Added as the list's first, unselectable row, so caller rows start at position 1.
        listView.addHeaderView(header, null, false);

        pb_footer = progress(context);
        tv_footer = text(context);
        footerRow = row(context, pb_footer, tv_footer);
        // The wrapper keeps a zero height while the row inside is gone.
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canLoad()) {
                    startLoad();
                }
            }
        });
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(this);
        showFooter();
    }

    abstract boolean hasRefreshListener();

    abstract void refresh();

    abstract boolean hasLoadListener();

    abstract void load();

    /** Rows of the caller's own data, headers and footers left out. */
    abstract int dataCount();

    private static ProgressBar progress(Context context) {
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        pb.setVisibility(View.GONE);
        return pb;
    }

    private static TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setPadding(dp(context, 8), 0, 0, 0);
        return tv;
    }

    private static LinearLayout row(Context context, View progress, View text) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int p = dp(context, 12);
        row.setPadding(0, p, 0, p);
        row.addView(progress);
        row.addView(text);
        return row;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setState(int state) {
        this.state = state;
        switch (state) {
            case DONE:
                // A top padding of minus the header's height pulls the header fully above the
                // list's top edge.
                header.setPadding(0, -headerHeight, 0, 0);
                pb_header.setVisibility(View.GONE);
                tv_header.setText("下拉刷新");
                break;
            case PULL:
                tv_header.setText("下拉刷新");
                break;
            case RELEASE:
                tv_header.setText("松开刷新");
                break;
            case REFRESHING:
                // Zero padding keeps the whole header shown while the refresh runs, until
                // refreshComplete.
                header.setPadding(0, 0, 0, 0);
                pb_header.setVisibility(View.VISIBLE);
                tv_header.setText("正在刷新...");
                break;
        }
    }

    /** Called from the list's onTouchEvent before the list handles the event itself. */
    void onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only when the gesture starts at, or later reaches, the point where
                // the header row is the top row.
                recording = firstVisibleItem == 0;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording && firstVisibleItem == 0) {
                    recording = true;
                    startY = ev.getY();
                }
                // The header does not move while there is no refresh listener, a refresh is
                // already running or a page is loading.
                if (!recording || !hasRefreshListener() || state == REFRESHING || loading) {
                    break;
                }
                // Half the finger travel shows as header. From startY 300 to 460 gives 80 px; with
                // a 60 px header the padding becomes 20 and the state RELEASE. A move to 380 gives
                // 40 px, padding -20 and PULL.
                int shown = (int) ((ev.getY() - startY) / RATIO);
                if (shown <= 0) {
                    if (state != DONE) {
                        setState(DONE);
                    }
                    break;
                }
                header.setPadding(0, shown - headerHeight, 0, 0);
                setState(shown >= headerHeight ? RELEASE : PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recording = false;
                // Only a pull past the full header height starts a refresh; a shorter one springs
                // back.
                if (state == RELEASE) {
                    setState(REFRESHING);
                    refresh();
                } else if (state == PULL) {
                    setState(DONE);
                }
                break;
        }
    }

    void refreshComplete() {
        setState(DONE);
    }

    void loadComplete() {
        loading = false;
        showFooter();
    }

    void setResultSize(int size) {
        sized = true;
        // e.g. 10 rows leaves loadFull false and shows the load-more text; 7 rows sets it and ends
        // paging.
        loadFull = size < PAGE_SIZE;
        showFooter();
    }

    void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        showFooter();
    }

    /** Called with the list's adapter each time the caller sets one. */
    void watch(ListAdapter adapter) {
        if (watched != null) {
            watched.unregisterDataSetObserver(rowsObserver);
        }
        watched = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(rowsObserver);
        }
        showFooter();
    }

    private boolean canLoad() {
        return loadEnable && hasLoadListener() && !loading && !loadFull && state != REFRESHING;
    }

    private void startLoad() {
        // Set before load() so the footer already shows progress and any second trigger is refused
        // until loadComplete.
        loading = true;
        showFooter();
        load();
    }

    private void showFooter() {
        // Hidden while loading is disabled, and before the first setResultSize unless a load is
        // already running.
        if (!loadEnable || !sized && !loading) {
            footerRow.setVisibility(View.GONE);
            return;
        }
        footerRow.setVisibility(View.VISIBLE);
        pb_footer.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Text priority: loading first, then more pages available, then no data at all, otherwise
        // everything loaded.
        if (loading) {
            tv_footer.setText("正在加载...");
        } else if (!loadFull && hasLoadListener()) {
            tv_footer.setText("上拉加载更多");
        } else if (dataCount() == 0) {
            tv_footer.setText("暂无数据");
        } else {
            tv_footer.setText("已加载全部");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && canLoad()
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }
}
