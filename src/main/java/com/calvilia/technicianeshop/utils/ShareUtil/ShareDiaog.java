/*
 * Builds a bottom-sheet dialog of share targets and turns a tap into one call on the registered
 * ShareClickListener. builder() inflates the layout, wires the buttons and creates the dialog, so
 * it must run before show(). The listener can be set at any time before a tap, because onClick
 * reads it when the tap happens.
 */
package com.calvilia.technicianeshop.utils.ShareUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calvilia.technicianeshop.R;

/**
 * 分享对话框 (微信, QQ, 公众号), shown at the bottom of the screen.
 */
public class ShareDiaog implements View.OnClickListener {

    public interface ShareClickListener {
        void shareWechat();

        void sharePyq();

        void shareQQ();

        void shareQzone();

        void shareGongZhongHao();
    }

    Context context;
    // The 公众号 target is left out.
    boolean hideGongZhongHao;
    Dialog dialog;
    ShareClickListener shareClickListener;

    public ShareDiaog(Context context) {
        this(context, false);
    }

    public ShareDiaog(Context context, boolean hideGongZhongHao) {
        this.context = context;
        this.hideGongZhongHao = hideGongZhongHao;
    }

    /**
     * Every button, cancel included, gets this object as its listener; hiding the 公众号 button
     * afterwards keeps its listener but removes the button from the screen.
     */
    public ShareDiaog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_gongzhonghao).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        if (hideGongZhongHao) {
            view.findViewById(R.id.tv_share_gongzhonghao).setVisibility(View.GONE);
        }
        dialog = new Dialog(context, R.style.mystyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and content height makes the dialog a sheet along the
        // lower edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first on every tap, so cancel, an unset listener and any unmatched id
        // all just close it.
        dialog.dismiss();
        if (shareClickListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                shareClickListener.shareWechat();
                break;
            case R.id.tv_share_qq:
                shareClickListener.shareQQ();
                break;
            case R.id.tv_share_gongzhonghao:
                shareClickListener.shareGongZhongHao();
                break;
        }
    }
}
