/*
 * Connects MesssageActivity's list, refresh-animation image and refresh layout fields to their
 * views under a root view, by default the window's decor view, and clears them on unbind.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.cunniao.cn.R;

public class MesssageActivity_ViewBinding implements Unbinder {
    private MesssageActivity target;

    public MesssageActivity_ViewBinding(MesssageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MesssageActivity_ViewBinding(MesssageActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type, so
        // init never receives a null field.
        target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
        target.mIvHeadFresh = Utils.findRequiredViewAsType(source, R.id.iv_head_fresh, "field 'mIvHeadFresh'", ImageView.class);
        target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MesssageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMsg = null;
        target.mIvHeadFresh = null;
        target.mSrlOrder = null;
    }
}
