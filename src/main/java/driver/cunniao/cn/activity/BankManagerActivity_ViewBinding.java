/*
 * Connects BankManagerActivity's annotated view fields and its click handler to the inflated
 * layout, and disconnects them again. The constructor resolves each required id in the source
 * view, assigns it to the matching field, and routes clicks on the bind and delete views to
 * viewOnclick. Those two clickable views are also kept here so unbind can detach their listeners.
 * unbind clears the target reference first, so it works once and a second call throws.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class BankManagerActivity_ViewBinding implements Unbinder {
  private BankManagerActivity target;

  private View viewTvBindCard;
  private View viewTvDelCard;

  public BankManagerActivity_ViewBinding(BankManagerActivity target) {
    // Binds against the activity's window decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BankManagerActivity_ViewBinding(final BankManagerActivity target, View source) {
    this.target = target;

    target.mLlBankContent = Utils.findRequiredViewAsType(source, R.id.ll_bank_content, "field 'mLlBankContent'", LinearLayout.class);
    View view;
    // If the id is absent, Butter Knife raises an error that includes the description string. One
    // lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_bind_card, "field 'mTvBindCard' and method 'viewOnclick'");
    target.mTvBindCard = Utils.castView(view, R.id.tv_bind_card, "field 'mTvBindCard'", TextView.class);
    viewTvBindCard = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so a
    // double tap reaches viewOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del_card, "field 'mTvdelCard' and method 'viewOnclick'");
    target.mTvdelCard = Utils.castView(view, R.id.tv_del_card, "field 'mTvdelCard'", TextView.class);
    viewTvDelCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
    target.mLlNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BankManagerActivity target = this.target;
    // Guards against a second unbind after the target and views were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBankContent = null;
    target.mTvBindCard = null;
    target.mTvBankName = null;
    target.mTvBankNum = null;
    target.mTvBankType = null;
    target.mTvdelCard = null;
    target.mLlNodata = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held by the
    // still-living views.
    viewTvBindCard.setOnClickListener(null);
    viewTvBindCard = null;
    viewTvDelCard.setOnClickListener(null);
    viewTvDelCard = null;
  }
}
