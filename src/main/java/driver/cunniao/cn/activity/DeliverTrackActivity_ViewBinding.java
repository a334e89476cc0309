/*
 * Looks up the map view and the start and end time labels of a DeliverTrackActivity and assigns
 * them to its fields, throwing if an id is missing or has another type. unbind sets the fields
 * back to null and throws if called a second time.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import driver.cunniao.cn.R;

public class DeliverTrackActivity_ViewBinding implements Unbinder {
    private DeliverTrackActivity target;

    public DeliverTrackActivity_ViewBinding(DeliverTrackActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeliverTrackActivity_ViewBinding(DeliverTrackActivity target, View source) {
        this.target = target;

        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliverTrackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMap = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
    }
}
