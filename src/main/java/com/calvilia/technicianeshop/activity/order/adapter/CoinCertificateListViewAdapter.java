/*
 * Builds one ListView row per CoinCertificate, showing the coupon name and either its end time or
 * a permanent-validity label. Each row also has a selection checkbox and the name of the
 * certificate's selected product item. Checkbox changes are written straight back into the
 * matching CoinCertificate through setSelect, so the list itself records which certificates are
 * chosen. Taps on the item area go to an OnClickListener registered with setOnClickListener, which
 * receives the item TextView and the position.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.CoinCertificate;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class CoinCertificateListViewAdapter extends BaseAdapter {

    List<CoinCertificate> coinCertificateList;
    LayoutInflater layoutInflater;
    Context context;


    public CoinCertificateListViewAdapter(List<CoinCertificate> coinCertificateList, Context context) {
        this.coinCertificateList = coinCertificateList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coinCertificateList.size();
    }

    @Override
    public Object getItem(int position) {
        return coinCertificateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are created on every call and convertView is not used, so no text
        // or listener from another position carries into this row.
        View view = layoutInflater.inflate(R.layout.coin_certificate_item, null);
        final CoinCertificateItemHolder h = new CoinCertificateItemHolder();
        h.ll_coin_certificate_item = (LinearLayout) view.findViewById(R.id.ll_coin_certificate_item);
        h.tv_coin_certificate_name = (TextView) view.findViewById(R.id.tv_coin_certificate_name);
        h.tv_coin_certificate_item = (TextView) view.findViewById(R.id.tv_coin_certificate_item);
        h.tv_coin_certificate_endTime = (TextView) view.findViewById(R.id.tv_coin_certificate_endTime);
        h.ll_coin_certificate = (LinearLayout) view.findViewById(R.id.ll_coin_certificate);
        h.cb_coin_certificate_item_select = (CheckBox) view.findViewById(R.id.cb_coin_certificate_item_select);
        view.setTag(h);

        CoinCertificate coinCertificate = coinCertificateList.get(position);

        h.tv_coin_certificate_name.setText(coinCertificate.getCouponName());
        if (coinCertificate.getPeriodEndTime() == null) {
            // A null end time shows the fixed label 永久有效 (valid permanently) instead of a date
            // formatted by Utils.getYYYYMMDDHHMM.
            h.tv_coin_certificate_endTime.setText("永久有效");
        } else {
            h.tv_coin_certificate_endTime.setText(Utils.getYYYYMMDDHHMM(coinCertificate.getPeriodEndTime()));
        }

        // The checked state is set before the listener is attached, so binding does not write the
        // value back. Only later user toggles update the model at this position.
        h.cb_coin_certificate_item_select.setChecked(coinCertificate.isSelect());
        h.cb_coin_certificate_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                coinCertificateList.get(position).setSelect(isChecked);
            }
        });

        h.ll_coin_certificate_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens. It is given the item TextView,
                // not the tapped layout, together with the row position.
                onClickListener.onItemClick(h.tv_coin_certificate_item, position);
            }
        });

        // Shows the name of the first product item flagged as selected. If the list is null or
        // empty, or no item is selected, the TextView keeps its layout text.
        if (coinCertificate.getProdItemModelList() != null && coinCertificate.getProdItemModelList().size() > 0) {
            for (int i = 0; i < coinCertificate.getProdItemModelList().size(); i++) {
                if (coinCertificate.getProdItemModelList().get(i).isSelect()) {
                    h.tv_coin_certificate_item.setText(coinCertificate.getProdItemModelList().get(i).getProdItemName());
                    break;
                }
            }
        }


        return view;
    }

    class CoinCertificateItemHolder {
        TextView tv_coin_certificate_name;
        TextView tv_coin_certificate_item;
        TextView tv_coin_certificate_endTime;
        LinearLayout ll_coin_certificate;
        CheckBox cb_coin_certificate_item_select;
        LinearLayout ll_coin_certificate_item;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(View view, int position);
    }
}
