/*
 * TextView that shows its text on one line and scrolls it as a marquee with no repeat limit; both
 * the code and the XML constructors set this up.
 */
package com.obvabex.hnview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView: 单行,一直滚动
 */
public class HN_TextView_Marquee extends TextView {

    public HN_TextView_Marquee(Context context) {
        super(context);
        init();
    }

    public HN_TextView_Marquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats forever instead of stopping after a count.
        setMarqueeRepeatLimit(-1);
    }

    //始终当作获得焦点,跑马灯才会滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
