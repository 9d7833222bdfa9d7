/*
 * Works out how many lines a string takes and how tall it is by laying it out with a TextView's
 * paint, without changing the view.
 */
package com.prirevo.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * 测量文字: sizes a text as a TextView would lay it out.
 */
public class MyTextView {

    /**
     * Lays text out at width with the TextView's paint and line spacing.
     *
     * @return { line count, height in pixels }
     */
    public static int[] measureTextViewHeight(TextView textView, String text, int width, int lineSpacingExtra) {
        // Uses the view's spacing multiplier but the caller's extra spacing, and includes font
        // padding; an extra that differs from the view's gives a height other than the one the
        // view shows.
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), lineSpacingExtra, true);
        return new int[]{layout.getLineCount(), layout.getHeight()};
    }
}
