/*
 * Binds the views of a CombinedOrderActivity layout to the activity's fields and wires the
 * start-car button to the activity's batchBill method. unbind later clears those fields and the
 * click listener. The one-argument constructor looks the views up under the window's decor view,
 * so the activity's content view must already be set when it runs.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.cunniao.cn.R;

public class CombinedOrderActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value here marks the bindings as already cleared.
     */
    private CombinedOrderActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same button it was set on.
     */
    private View view7f09009f;

    public CombinedOrderActivity_ViewBinding(CombinedOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CombinedOrderActivity_ViewBinding(final CombinedOrderActivity target, View source) {
        this.target = target;

        target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
        target.mIvHeadFresh = Utils.findRequiredViewAsType(source, R.id.iv_head_fresh, "field 'mIvHeadFresh'", ImageView.class);
        target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
        // Fetched as a plain View first, so one object serves both the cast mBtnStartCar field and
        // the debounced listener that calls batchBill.
        View view = Utils.findRequiredView(source, R.id.btn_start_car, "field 'mBtnStartCar' and method 'batchBill'");
        target.mBtnStartCar = Utils.castView(view, R.id.btn_start_car, "field 'mBtnStartCar'", Button.class);
        view7f09009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.batchBill();
            }
        });
    }

    @Override
    public void unbind() {
        CombinedOrderActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvOrder = null;
        target.mIvHeadFresh = null;
        target.mSrlOrder = null;
        target.mBtnStartCar = null;

        view7f09009f.setOnClickListener(null);
        view7f09009f = null;
    }
}
