/*
 * Reports through a public callback field, on every scroll change, whether the view has scrolled
 * to the bottom of its single content child.
 */
package com.prirevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells mOnScrollBottomCallBack on each scroll whether the bottom of its content is
 * in view.
 */
public class MyScrollView extends ScrollView {

    /**
     * Assigned directly by the owner; while it is null, scrolling reports nothing.
     */
    public OnScrollBottom mOnScrollBottomCallBack;

    public interface OnScrollBottom {
        void isScrollBottom(boolean bottom);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollBottomCallBack != null && getChildCount() > 0) {
            // t is the new top offset: at t 600 with a 400-pixel view and a 1,000-pixel child, 600
            // + 400 ≥ 1,000 gives true; the callback fires again on each further scroll, not only
            // on arrival.
            mOnScrollBottomCallBack.isScrollBottom(t + getHeight() >= getChildAt(0).getHeight());
        }
    }
}
