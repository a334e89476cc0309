/*
 * A row of five star images whose look follows mStar. setStar clamps the value and redraws every
 * star. A tap on a star goes through onStarClick, which picks the new value by step mode, redraws
 * the row and tells the listener.
 */
package driver.cunniao.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 五星评分控件(评价订单)
 */
public class RatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private StepSize mStepSize = StepSize.Full;
    private float mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Clickable unless the layout sets android:clickable to false; with no attributes at all
        // it is clickable.
        setClickable(attrs == null || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "clickable", true));
        // The star size is 36dp in pixels, with a sixth of it as margin on each side: at density
        // 2, stars are 72px with 12px margins.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarClick(index);
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 6, 0, size / 6, 0);
            addView(star, lp);
        }
        // Must run after the loop, because setStar reads the five children added there.
        setStar(0f);
    }

    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStar(float star) {
        // Clamped to the range 0 to 5. For 3.5, stars 0 to 2 are on at full alpha, star 3 is on at
        // half alpha as the partial star, and star 4 is off.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            iv.setImageResource(mStar > i ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
            iv.setImageAlpha(mStar > i && mStar < i + 1 ? 128 : 255);
        }
    }

    private void onStarClick(int index) {
        if (!isClickable()) {
            return;
        }
        //半星模式下再次点击同一颗星切换为半星
        float star = mStepSize == StepSize.Half && mStar == index + 1 ? index + 0.5f : index + 1;
        setStar(star);
        if (mListener != null) {
            mListener.onRatingChange(star);
        }
    }
}
