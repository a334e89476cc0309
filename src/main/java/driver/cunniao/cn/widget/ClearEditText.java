/*
 * Text field that shows its right compound drawable as a clear button only while it has text and
 * is at least 100dp wide, and empties the text when a press lands in its rightmost 80 pixels.
 */
package driver.cunniao.cn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zhy.http.okhttp.utils.L;

import driver.cunniao.cn.utils.DeviceUtils;

public class ClearEditText extends EditText {
    private Drawable rightDeleteIcon;
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 2 is the right drawable, kept so onPreDraw can remove and restore it; it is sized
        // to 18dp square because setCompoundDrawables draws with the drawable's own bounds.
        rightDeleteIcon = getCompoundDrawables()[2];

       int dp=  DeviceUtils.dp2px(getContext(),18);
        if (rightDeleteIcon != null) {
            rightDeleteIcon.setBounds(0, 0,dp,dp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reads the drawable currently shown, so while the icon is hidden (empty text or narrow
        // field) a press never clears.
        if( getCompoundDrawables()[2] != null&&event.getAction()==MotionEvent.ACTION_DOWN){
            float mX = event.getX();
            // 80 is raw pixels, not dp: with a width of 600, f is 520, so a press at x=530 clears
            // the text.
            float f=this.getWidth()-80;
            L.e("f1="+mX+",f2="+f);  //得到自身宽度，减掉右边图标加上padding的宽度80
            if(mX>f){
                this.setText(null);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onPreDraw() {
        int dp=  DeviceUtils.dp2px(getContext(),100);
        if (TextUtils.isEmpty(getText())|| getWidth()<dp) {
            this.setCompoundDrawables(null, null, null, null);
        } else {
            this.setCompoundDrawables(null, null, rightDeleteIcon, null);
        }
        return super.onPreDraw();
    }


}
