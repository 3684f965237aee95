/*
 * Builds the displayed text in one SpannableStringBuilder and sets it. The tag text, if present,
 * comes first with a space on each side and is coloured. The content follows uncoloured. The tag
 * is read when setContentAndTag is called, so it must be set before that call to appear.
 */
package com.calvilia.technicianeshop.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows a content text led by a tag. The tag is the view's android:tag text; without
 * one only the content shows.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentAndTag(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Object tag = getTag();
        // Only a non-empty CharSequence tag is used. A null tag, or a tag of another type, adds
        // nothing and leaves the content alone.
        if (tag instanceof CharSequence && ((CharSequence) tag).length() > 0) {
            text.append(" ").append((CharSequence) tag).append(" ");
            // Both spans cover the range from 0 to the current length, which is the tag and its
            // two spaces only, because the content is appended afterwards. The exclusive flags
            // keep the appended content from taking the colours.
            text.setSpan(new BackgroundColorSpan(Color.parseColor("#3F8EF7")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(content);
        setText(text);
    }
}
