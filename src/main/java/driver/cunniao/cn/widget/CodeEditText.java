/*
 * Numeric input for a six-digit code, drawn as a row of square boxes with one character centered
 * in each. onDraw does not call super, so the default text and cursor drawing is replaced
 * entirely. After each edit the watcher redraws and, when exactly six characters are present,
 * notifies the registered OnTextFinishListener.
 */
package driver.cunniao.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 方格验证码输入框: 输满位数后回调OnTextFinishListener
 */
public class CodeEditText extends EditText {

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }

    /**
     * Also drives the length filter, so the text never exceeds this many characters.
     */
    private static final int CODE_LENGTH = 6;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener mListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        // Stroke width of one density-independent pixel.
        mBoxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mBoxPaint.setColor(Color.GRAY);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on every edit that leaves six characters, not just the first; a null
                // listener is skipped.
                if (s.length() == CODE_LENGTH && mListener != null) {
                    mListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Boxes are square. Their side is the width share left after five 8dp gaps, capped by the
        // height minus 2px. E.g. width 600px and height 100px at density 2 give 16px gaps and a
        // side of min((600-80)/6, 98) = 86.67, with the row centered both ways.
        float gap = 8 * getResources().getDisplayMetrics().density;
        float box = Math.min((getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, getHeight() - 2);
        float left = (getWidth() - box * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = (getHeight() - box) / 2;
        // Reuses the view's own text paint, so size and typeface follow the EditText's attributes.
        // Alignment is switched to CENTER so x is the box center.
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        CharSequence text = getText();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float x = left + i * (box + gap);
            canvas.drawRect(x, top, x + box, top + box, mBoxPaint);
            if (i < text.length()) {
                // Centers the glyph vertically: ascent is negative, so subtracting half of
                // descent+ascent moves from the box middle to the baseline.
                float baseline = top + box / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, x + box / 2, baseline, textPaint);
            }
        }
    }
}
