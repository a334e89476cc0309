/*
 * Connects CarLeaderChooseActivity to its layout by finding each bound view under a root view,
 * storing it in the matching field, and sending search-button clicks to clickView. unbind reverses
 * this by clearing the fields and the listener, and it can run only once.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class CarLeaderChooseActivity_ViewBinding implements Unbinder {
  private CarLeaderChooseActivity target;

  private View viewTvSearch;

  public CarLeaderChooseActivity_ViewBinding(CarLeaderChooseActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CarLeaderChooseActivity_ViewBinding(final CarLeaderChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so layout
    // mistakes fail at binding time.
    target.mRvCarLeader = Utils.findRequiredViewAsType(source, R.id.rv_car_leader, "field 'mRvCarLeader'", RecyclerView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'mLlSearch'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'clickView'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    // The button is kept so unbind can later detach its click listener.
    viewTvSearch = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // its reset posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarLeaderChooseActivity target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCarLeader = null;
    target.mLlSearch = null;
    target.mEtSearch = null;
    target.mTvSearch = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
