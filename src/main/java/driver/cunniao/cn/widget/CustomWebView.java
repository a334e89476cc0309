/*
 * WebView that, while clickable, watches touches for quick horizontal swipes and flips the
 * ViewFlipper passed in. A rightward swipe shows the previous child with a slide-in-from-right
 * animation, and a leftward swipe shows the next child with a slide-out-left animation. The
 * WebView still processes every event first.
 */
package driver.cunniao.cn.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import driver.cunniao.cn.R;

public class CustomWebView extends WebView {

    private ViewFlipper flipper;
    private float lastTouchX, lastTouchY;
    private boolean hasMoved = false;

    public CustomWebView(Context context, ViewFlipper flipper) {
        super(context);
        this.flipper = flipper;
    }
    float downXValue;
    long downTime;
    /**
     * Minimum horizontal travel in pixels for a gesture to count as a swipe.
     */
    private static final int SWIPE_MAX_OFF_PATH = 100;
    /**
     * Used as a time limit: the finger must lift less than 220 ms after the press.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 220;
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        boolean result = super.onTouchEvent(evt);
        if (isClickable()) {
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = evt.getX();
                    lastTouchY = evt.getY();

                    downXValue = evt.getX();
                    downTime = evt.getEventTime();
                    hasMoved = false;
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = evt.getX();
                    // get event time
                    long eventTime = evt.getEventTime();
                    float xDistance = Math.abs(downXValue - upX);
                    // Example: down at x=300 and up at x=150 after 180 ms gives xDistance 150 >
                    // 100 and tm < 220, so showNext runs.
                    long tm = eventTime - downTime;
                    // a fast horizontal swipe flips to the previous or next page
                    if (downXValue < upX && xDistance > SWIPE_MAX_OFF_PATH
                            && tm < SWIPE_THRESHOLD_VELOCITY) {
                        flipper.setInAnimation(AnimationUtils.loadAnimation(
                                getContext(), R.anim.push_in_right));
                        flipper.showPrevious();
                    }
                    if (downXValue > upX && xDistance > SWIPE_MAX_OFF_PATH
                            && tm < SWIPE_THRESHOLD_VELOCITY) {
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(
                                getContext(), R.anim.push_out_left));
                        flipper.showNext();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!hasMoved) {
                        // Once either axis strays more than 10 pixels from the press point the
                        // flag stays true until the next down.
                        hasMoved = moved(evt);
                    }
                    break;
            }
        }
        // Reporting the event as consumed while clickable keeps later events of the gesture,
        // including the up that triggers the flip, coming to this view even if the WebView
        // declined the down.
        return result || isClickable();
    }
    private boolean moved(MotionEvent evt) {
        return hasMoved
                || Math.abs(evt.getX() - lastTouchX) > 10
                || Math.abs(evt.getY() - lastTouchY) > 10;
    }
}
