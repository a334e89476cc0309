/*
 * Countdown for a verification-code TextView. While running it is disabled with a seconds-left
 * label, and at the end it is re-enabled with a retry label.
 */
package driver.cunniao.cn.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时
 */
public class VerifyCountDownUtils extends CountDownTimer {

    private final TextView mView;

    public VerifyCountDownUtils(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Rounds up, so 1 ms left still shows 1s.
        mView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText("重新获取");
    }
}
