/*
 * Binds ScanLineActivity's six view fields from the layout by id and sends clicks on the search
 * text to searchLines; unbind clears the fields and that one listener. A lookup throws when an id
 * is missing or the view has the wrong type.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.cunniao.cn.R;

public class ScanLineActivity_ViewBinding implements Unbinder {
  private ScanLineActivity target;

  /**
   * Held only so unbind can detach the search listener.
   */
  private View tvSearchView;

  public ScanLineActivity_ViewBinding(ScanLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanLineActivity_ViewBinding(final ScanLineActivity target, View source) {
    this.target = target;

    View view;
    target.mRvLines = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'mRvLines'", RecyclerView.class);
    target.mIvHeadFresh = Utils.findRequiredViewAsType(source, R.id.iv_head_fresh, "field 'mIvHeadFresh'", ImageView.class);
    target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'mLlSearch'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'searchLines'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // Debounced so a quick double tap starts just one search; the clicked view is ignored because
    // searchLines takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLines();
      }
    });
  }

  @Override
  public void unbind() {
    ScanLineActivity target = this.target;
    // Throws on a second unbind, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLines = null;
    target.mIvHeadFresh = null;
    target.mSrlOrder = null;
    target.mLlSearch = null;
    target.mEtSearch = null;
    target.mTvSearch = null;

    // Removing the listener drops its captured reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
