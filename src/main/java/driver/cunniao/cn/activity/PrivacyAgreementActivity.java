/*
 * Shows a privacy notice whose text links to two agreement pages, then records consent and routes
 * to a login screen. setText builds one string with two tappable, orange, non-underlined spans
 * that open CustomWebActivity with the matching address. Pressing continue stores "user_private"
 * as true and picks the login screen by connection type: one-key login when not on Wi-Fi, the
 * regular LoginActivity on Wi-Fi. Cancel just closes the screen.
 */
package driver.cunniao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.utils.Constant;

public class PrivacyAgreementActivity extends BaseActivity {


    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_privacyagreement;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {
        setText();
    }

    private void setText() {
        SpannableStringBuilder text = new SpannableStringBuilder("在使用晨星货运提供的产品和服务前，请您务必仔细阅读并充分理解");

        SpannableString agreement_1 = new SpannableString("《隐私政策》");

        // Tapping the first bracketed title passes 0 to clickAgreement, which opens the
        // privacy-policy address.
        agreement_1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                clickAgreement(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The superclass is not called here, so no link colour or underline is applied.
                // The colour comes from the separate ForegroundColorSpan instead.
                ds.setUnderlineText(false);
            }
        }, 0, agreement_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreement_1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA200")), 0, agreement_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.append(agreement_1);
        text.append("和");

        SpannableString agreement_2 = new SpannableString("《用户协议》");

        // The second span passes 1, which selects the user-agreement address.
        agreement_2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                clickAgreement(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, agreement_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreement_2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA200")), 0, agreement_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.append(agreement_2);
        text.append("。我们将尽全力保护您的个人信息及合法权益。再次感谢您的信任！");

        // The spans only receive taps once LinkMovementMethod is set. The transparent highlight
        // hides the background the view would otherwise draw behind a tapped link.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTips.setText(text);
        mTvTips.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
    }

    /**
     * Returns true only when an active network exists and is of Wi-Fi type. With no active network
     * it returns false, so continue then takes the one-key login path.
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_cancel, R.id.btn_continue})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // Consent is stored before navigating, whichever login screen follows.
                appPreferences.put("user_private", true);
                if(!isWifi(this)){
                    // AppApplication.initUM runs only on this non-Wi-Fi path, before the one-key
                    // login screen starts with the FULL_PORT theme.
                    AppApplication.initUM();
                    Intent intent = new Intent(this, OneKeyLoginActivity.class);
                    intent.putExtra("theme", Constant.UI_TYPE.FULL_PORT);
                    startActivity(intent);
                    finish();
                }else{
                    //去登录
                    startActivityForResult(new Intent(this, LoginActivity.class), 1002);
                    finish();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void clickAgreement(int type) {
        // A type of 1 selects the user-agreement address; any other value, including 0, selects
        // the privacy-policy one.
        String url = 1 == type ? "https://portal.example/#/user" : "http://portal.example/#/regAgreement";
        Intent intent = new Intent(this, CustomWebActivity.class);
        intent.putExtra("userportocol", url);
        startActivity(intent);
    }
}
