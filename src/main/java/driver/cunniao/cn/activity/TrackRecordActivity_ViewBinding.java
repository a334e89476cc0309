/*
 * Binds the map view of the track record layout into TrackRecordActivity.mMap and releases it. The
 * one-argument constructor searches the window's decor view. The lookup throws if the id is
 * missing or is not a MapView.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import driver.cunniao.cn.R;

public class TrackRecordActivity_ViewBinding implements Unbinder {
  private TrackRecordActivity target;

  @UiThread
  public TrackRecordActivity_ViewBinding(TrackRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackRecordActivity_ViewBinding(TrackRecordActivity target, View source) {
    this.target = target;

    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackRecordActivity target = this.target;
    // Calling unbind twice throws, because target is already null on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMap = null;
  }
}
