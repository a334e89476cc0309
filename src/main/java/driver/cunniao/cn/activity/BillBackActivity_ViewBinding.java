/*
 * Connects BillBackActivity's annotated views to the layout and routes confirm-button clicks to
 * report. The one-argument constructor binds against the window decor view. The two-argument one
 * resolves each required id and fails with the field's description if an id is missing or has the
 * wrong type. unbind nulls the target first, so a repeated call throws, then clears all six fields
 * and detaches the confirm listener.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class BillBackActivity_ViewBinding implements Unbinder {
  private BillBackActivity target;

  private View viewBtnConfirm;

  public BillBackActivity_ViewBinding(BillBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillBackActivity_ViewBinding(final BillBackActivity target, View source) {
    this.target = target;

    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mEtInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'mEtInputContent'", EditText.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    View view;
    // One lookup serves both the mBtnConfirm field and the report click binding, so both
    // descriptions appear in the message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'report'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    // Kept only so unbind can remove the click listener later.
    viewBtnConfirm = view;
    // Rapid repeated taps are collapsed by Butter Knife before report runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    target.mTvEtHint = Utils.findRequiredViewAsType(source, R.id.tv_et_hint, "field 'mTvEtHint'", TextView.class);
  }

  @Override
  public void unbind() {
    BillBackActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPic = null;
    target.mEtInputContent = null;
    target.mLlHint = null;
    target.mTvTextNum = null;
    target.mBtnConfirm = null;
    target.mTvEtHint = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
