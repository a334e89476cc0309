/*
 * Countdown timer that disables a button and appends the seconds left to its original label, then
 * re-enables it and restores the label when time runs out.
 */
package driver.cunniao.cn.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时: 倒计时结束后按钮才可点击
 */
public class VerifyCountDownBtnUtils extends CountDownTimer {

    private final Button mButton;
    private final CharSequence mText;

    public VerifyCountDownBtnUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        // The label is captured once here, so the button must show its idle text when the timer is
        // constructed.
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up to whole seconds: 59001 ms left shows 60s, and 59000 ms shows 59s.
        mButton.setText(mText + "(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mText);
    }
}
