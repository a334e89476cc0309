/*
 * Connects ModifyPwdActivity's three password fields and its forget-password text to their views,
 * and routes clicks on the forget-password text and the submit button to clickView. The two
 * clickable views are kept in fields so unbind can remove their listeners, and unbind may run only
 * once.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    private View tvForgetPwdView;
    private View btnRegistView;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        target.mEtOrginPwd = Utils.findRequiredViewAsType(source, R.id.et_orgin_pwd, "field 'mEtOrginPwd'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
        View view;
        // The forget-password view is both a bound field and a click target, so it is found once
        // as a plain View, cast for the field, and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'clickView'");
        target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
        tvForgetPwdView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after another, so a quick
        // double tap does not call clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_regist, "method 'clickView'");
        btnRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtOrginPwd = null;
        target.mEtPwd = null;
        target.mEtConfirmPwd = null;
        target.mTvForgetPwd = null;

        // Removing the listeners stops later clicks from calling into the activity after its
        // fields are cleared.
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        btnRegistView.setOnClickListener(null);
        btnRegistView = null;
    }
}
