/*
 * Butter Knife binding that looks up the reset screen's views in a root view and stores them in
 * the activity's fields. It sends clicks on tv_get_code and btn_regist to getCode and startRegist
 * through debouncing listeners. unbind undoes all of this, nulls the fields and removes both
 * listeners, and may run only once.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and null afterwards marks the bindings as cleared.
     */
    private ResetPwdActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity
     * fields are nulled.
     */
    private View view7f090373;
    private View view7f09009e;

    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCode'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        view7f090373 = view;
        // DebouncingOnClickListener drops clicks that come too close together, which keeps a
        // double tap from sending two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'mBtnRegist' and method 'startRegist'");
        target.mBtnRegist = Utils.castView(view, R.id.btn_regist, "field 'mBtnRegist'", Button.class);
        view7f09009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startRegist();
            }
        });
        // The four input fields have no click handler, so only their references are stored.
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
        target.mEtVertifyCode = Utils.findRequiredViewAsType(source, R.id.ev_vertify_code, "field 'mEtVertifyCode'", EditText.class);
    }

    @Override
    public void unbind() {
        ResetPwdActivity target = this.target;
        if (target == null) {
            // A second unbind reaches this point because target was nulled the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvGetCode = null;
        target.mBtnRegist = null;
        target.mEtPhoneNum = null;
        target.mEtPwd = null;
        target.mEtConfirmPwd = null;
        target.mEtVertifyCode = null;

        // Listeners are removed so the views no longer hold the anonymous classes, which capture
        // the activity.
        view7f090373.setOnClickListener(null);
        view7f090373 = null;
        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
    }
}
