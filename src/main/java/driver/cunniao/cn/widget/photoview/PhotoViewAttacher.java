/*
 * Drives zoom and pan for an ImageView through two matrices. mBase fits the drawable centered in
 * the view, and mSupp holds the user's zoom and pan on top of it; their product, mDraw, becomes
 * the image matrix. Touches feed a scale detector for pinch and a gesture detector for tap, double
 * tap and drag, and each of these edits mSupp and calls apply(), which clamps the image to the
 * view bounds. update() resets both matrices and must run when the drawable or the view size
 * changes.
 */
package driver.cunniao.cn.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * PhotoView的手势与矩阵处理: 适应居中显示, 双击放大/还原, 双指缩放, 放大后拖动
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /**
         * x, y 为点击位置在图片中的比例(0~1)
         */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Upper bound on mSupp's scale; 1, the fitted size, is the lower bound.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView mView;
    private final Matrix mBase = new Matrix();
    private final Matrix mSupp = new Matrix();
    /**
     * Product reused by apply and getDisplayRect; getDisplayRect reads whatever apply last set.
     */
    private final Matrix mDraw = new Matrix();
    private final GestureDetector mGesture;
    private final ScaleGestureDetector mScaleGesture;
    private OnPhotoTapListener mTapListener;

    public PhotoViewAttacher(ImageView view) {
        mView = view;
        view.setOnTouchListener(this);
        mScaleGesture = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the total zoom stays within 1 to MAX_SCALE; e.g. at scale
                // 2.5 a factor of 1.5 becomes 3/2.5 = 1.2.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                mSupp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGesture = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect == null || rect.isEmpty()) {
                        // Without drawable bounds the view's own bounds are used, with max(...,1)
                        // preventing division by zero.
                        rect = new RectF(0, 0, Math.max(mView.getWidth(), 1), Math.max(mView.getHeight(), 1));
                    }
                    mTapListener.onPhotoTap(mView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 rather than 1 tolerates float error after pinching back to the fitted size.
                if (getScale() > 1.01f) {
                    mSupp.reset();
                } else {
                    // Zooms 2x around the tap point; the next double tap resets to fitted.
                    mSupp.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Ignores drags while a pinch is in progress so the two do not conflict.
                if (mScaleGesture.isInProgress()) {
                    return false;
                }
                // Scroll distances are previous minus current position, so they are negated to
                // move the image with the finger.
                mSupp.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    /**
     * 图片或控件尺寸变化后重新适应居中
     */
    public void update() {
        Drawable d = mView.getDrawable();
        int w = mView.getWidth();
        int h = mView.getHeight();
        mBase.reset();
        mSupp.reset();
        // Without a drawable or a laid-out size, mBase stays identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float getScale() {
        float[] values = new float[9];
        mSupp.getValues(values);
        // Reads only the X scale. Every scale change here uses equal X and Y factors, so zoom
        // stays uniform.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = mView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through mDraw into view coordinates.
        mDraw.mapRect(rect);
        return rect;
    }

    /**
     * Composes the base and user matrices, shifts mSupp so the image cannot leave the view, then
     * recomposes with the corrected mSupp.
     */
    private void apply() {
        mDraw.set(mBase);
        mDraw.postConcat(mSupp);
        RectF rect = getDisplayRect();
        if (rect != null) {
            //图片不离开控件边界, 小于控件时居中
            mSupp.postTranslate(offset(rect.left, rect.right, mView.getWidth()), offset(rect.top, rect.bottom, mView.getHeight()));
            mDraw.set(mBase);
            mDraw.postConcat(mSupp);
        }
        mView.setImageMatrix(mDraw);
    }

    /**
     * Per-axis correction: a span no larger than the view is centered; otherwise a gap at the
     * start or end is closed. E.g. view 100 with image 20..180 returns -20; image 30..80 returns
     * (100-50)/2-30 = -5.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // When zoomed in, stops the parent, such as a ViewPager, from taking over the drag; at
            // fitted size the parent may intercept.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        mScaleGesture.onTouchEvent(event);
        mGesture.onTouchEvent(event);
        // Consumes every event so both detectors see the full gesture.
        return true;
    }
}
