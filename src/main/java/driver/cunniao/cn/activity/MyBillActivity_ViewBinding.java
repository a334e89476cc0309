/*
 * Binds the bill screen's views onto a MyBillActivity. The constructor looks up each required view
 * by id under the source view, casts it to the field's type and stores it on the activity. It also
 * wires the time-picker row's clicks to chooseTime through a debouncing listener. unbind reverses
 * this by nulling the fields and detaching the click listener, and it may run only once per
 * binding.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.cunniao.cn.R;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  /**
   * Separate reference to the time-picker row, because unbind nulls target.mLlMybill before it
   * removes the listener.
   */
  private View llTimePickerView;

  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife reports in its error when the id is missing,
    // naming both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.ll_time_picker, "field 'mLlMybill' and method 'chooseTime'");
    target.mLlMybill = Utils.castView(view, R.id.ll_time_picker, "field 'mLlMybill'", LinearLayout.class);
    llTimePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRvMyBill = Utils.findRequiredViewAsType(source, R.id.rv_my_bill, "field 'mRvMyBill'", RecyclerView.class);
    target.mIvHeadFresh = Utils.findRequiredViewAsType(source, R.id.iv_head_fresh, "field 'mIvHeadFresh'", ImageView.class);
    target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'mTvExpend'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBillActivity target = this.target;
    if (target == null) {
      // A second unbind fails here, because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlMybill = null;
    target.mTvTime = null;
    target.mRvMyBill = null;
    target.mIvHeadFresh = null;
    target.mSrlOrder = null;
    target.mTvIncome = null;
    target.mTvExpend = null;

    llTimePickerView.setOnClickListener(null);
    llTimePickerView = null;
  }
}
