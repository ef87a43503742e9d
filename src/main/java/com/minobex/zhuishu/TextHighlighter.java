/*
 * Sets a TextView's text with one range made larger and coloured in the app's main colour, using
 * two spans over the same indices.
 */
package com.minobex.zhuishu;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Sets a text with [start, end) enlarged to size (dp) and in the main colour.
 */
public class TextHighlighter {

    public static void highlight(TextView textView, String text, int start, int end, int size) {
        SpannableString span = new SpannableString(text);
        // The true flag makes size count in dp. start and end must satisfy 0 ≤ start ≤ end ≤ text
        // length, or setSpan throws. For "共12章" with 1 and 3, only "12" changes.
        span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.main_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
