package com.calvilia.technicianeshop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;

/**
 * Prompt dialog on a given theme and layout. The layout holds the caller's confirm_btn and
 * cancel_btn; its dialog_title and dialog_message get the title and message (an empty title
 * hides its view).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme, int layout, String title, String message) {
        super(context, theme);
        setContentView(layout);
        TextView tv_dialog_title = (TextView) findViewById(R.id.dialog_title);
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
            tv_dialog_title.setVisibility(title == null || title.equals("") ? View.GONE : View.VISIBLE);
        }
        TextView tv_dialog_message = (TextView) findViewById(R.id.dialog_message);
        if (tv_dialog_message != null) {
            tv_dialog_message.setText(message);
        }
    }
}
