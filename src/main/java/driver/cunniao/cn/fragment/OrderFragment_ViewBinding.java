/*
 * Connects the views of an order layout to fields of an OrderFragment and later clears them. The
 * constructor looks up each id in the given root view and casts the view to the field's type,
 * failing if a view is absent. unbind sets the same six fields back to null and may run only once
 * per binding.
 */
package driver.cunniao.cn.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.cunniao.cn.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * All six lookups are required, so the layout passed as source must contain every one of these
   * ids.
   */
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTabLayout.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mIvHeadFresh = Utils.findRequiredViewAsType(source, R.id.iv_head_fresh, "field 'mIvHeadFresh'", ImageView.class);
    target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
    target.llBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTitle = null;
    target.mRvOrder = null;
    target.mIvHeadFresh = null;
    target.mSrlOrder = null;
    target.llBind = null;
    target.tvGo = null;
  }
}
