/*
 * Binds the activity's viewPager field to the R.id.rv_page view, searched from the window's decor
 * view unless another source view is given, and clears it on unbind. findRequiredViewAsType throws
 * if the view is missing or of another type, and a second unbind throws as well.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;
import driver.cunniao.cn.widget.PhotoPickerViewPager;

public class PreViewPicActivity_ViewBinding implements Unbinder {
  private PreViewPicActivity target;

  public PreViewPicActivity_ViewBinding(PreViewPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreViewPicActivity_ViewBinding(PreViewPicActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'viewPager'", PhotoPickerViewPager.class);
  }

  @Override
  public void unbind() {
    PreViewPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
