/*
 * EditText that keeps bank card digits grouped in fours. After each edit, a TextWatcher strips
 * every non-digit and rewrites the text with a space before every fourth digit.
 * getTextWithoutSpace gives the bare digits back.
 */
package driver.cunniao.cn.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 银行卡号输入框: 每4位数字用空格分隔
 */
public class BankCardNumEditText extends EditText {

    /**
     * True while afterTextChanged is rewriting the text, so the replace it triggers does not
     * re-enter the formatting.
     */
    private boolean mFormatting;

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789 "));
        // 23 characters fits 19 digits plus the 4 spaces between their five groups.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                // Spaces are dropped and recomputed, so inserting or deleting mid-text regroups
                // everything; e.g. "12345" becomes "1234 5".
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Skips the replace when the text is already formatted, which also ends the cycle
                // after one rewrite.
                if (!sb.toString().equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), sb);
                    mFormatting = false;
                }
            }
        });
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
