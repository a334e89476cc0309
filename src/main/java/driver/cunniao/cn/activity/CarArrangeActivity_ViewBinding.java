/*
 * Looks up five views of CarArrangeActivity by id, stores them in its fields, and clears those
 * fields again in unbind; the binding holds the activity until then.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class CarArrangeActivity_ViewBinding implements Unbinder {
  private CarArrangeActivity target;

  public CarArrangeActivity_ViewBinding(CarArrangeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CarArrangeActivity_ViewBinding(CarArrangeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an exception naming the field, so
    // the layout and the field types must match.
    target.mRvCar = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'mRvCar'", RecyclerView.class);
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    CarArrangeActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCar = null;
    target.rlConfirm = null;
    target.tvYes = null;
    target.tvNo = null;
    target.tvAdd = null;
  }
}
