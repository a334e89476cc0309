/*
 * Input filter that limits how many characters may follow the decimal point: an insertion after an
 * existing dot is dropped when it would push the fraction past mPointLength.
 */
package driver.cunniao.cn.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PointLengthFilter implements InputFilter
{
    private int mPointLength = 3;

    public PointLengthFilter(int v_pointLength)
    {
        mPointLength = v_pointLength;
    }

    public void setPointLength(int v_pointLength)
    {
        mPointLength = v_pointLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend)
    {
        // An empty source is a deletion; returning null accepts the change unaltered.
        if("".equals(source.toString())){
            return null;
        }
        String dValue = dest.toString();
        String[] splitArray = dValue.split("\\.");
        if(TextUtils.isEmpty(dValue)){
            return source;
        }else{
            if(splitArray!=null&&splitArray.length>1) {
                // Only edits ending after the dot are limited. Example: with a limit of 2 and text
                // 1.5, inserting 23 after the 5 gives diff 1+2-2=1, so the input is dropped.
                if(dend>dValue.indexOf(".")) {
                    String dotValue = splitArray[1];
                    int diff = (dotValue.length() + end - start)-mPointLength;
                    if (diff > 0) {
                        return "";
                    }
                }
            }

        }
        return source;
    }
}
