/*
 * ViewPager for swiping through images that catches IllegalArgumentException from its own
 * intercept logic. It then reports the event as not intercepted, so pinch gestures in child views
 * do not crash the pager.
 */
package driver.cunniao.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览用ViewPager: 忽略缩放手势时ViewPager抛出的多指异常
 */
public class PhotoPickerViewPager extends ViewPager {

    public PhotoPickerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
