/*
 * BaseAdapter over a list of any element type. getView reuses or inflates a my_popup_list_item
 * row, fills its text from text(), and attaches a new click listener that forwards the row's
 * position to the onItemClickListener. Subclasses override only text(), so inflation, recycling
 * and click forwarding are shared by all of them.
 */
package com.calvilia.technicianeshop.view.mySpinnerPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CarWorkOrderApproach;

import java.util.List;

/**
 * Rows of MyPopupWindow: plain strings, or CarWorkOrderApproach entries shown by their text. A tap
 * is reported to the listener.
 */
public class MyPopupListAdapter extends BaseAdapter {

    private Context context;
    private List<?> list;
    private onItemClickListener onItemClickListener;

    public MyPopupListAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position in
        // it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        TextView tv_my_popup_item = (TextView) convertView.findViewById(R.id.tv_my_popup_item);
        tv_my_popup_item.setText(text(list.get(position)));
        // The listener is replaced on every bind, so a recycled row reports the position it
        // currently shows. The final position is captured by the anonymous class.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it can be set after the rows are
                // shown. Taps made while it is still unset are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.click(position, v);
                }
            }
        });
        return convertView;
    }

    /** The row's text; the car, member card and order label lists override it. */
    protected CharSequence text(Object item) {
        if (item instanceof CarWorkOrderApproach) {
            return ((CarWorkOrderApproach) item).getText();
        }
        // A String item shows as it is, other objects show their toString(), and a null item shows
        // "null".
        return String.valueOf(item);
    }

    public interface onItemClickListener {
        void click(int position, View view);
    }
}
