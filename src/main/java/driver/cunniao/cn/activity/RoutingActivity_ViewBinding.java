/*
 * Butter Knife binding that stores the route screen's MapView in the activity and sends clicks on
 * tv_navigation and rl_location to onViewClicked. It passes the clicked view along so the activity
 * can switch on its id. unbind nulls the field, removes both listeners and may run only once.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import driver.cunniao.cn.R;

public class RoutingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what the repeat-call check tests.
     */
    private RoutingActivity target;

    private View view7f090391;
    private View view7f090270;

    public RoutingActivity_ViewBinding(RoutingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RoutingActivity_ViewBinding(final RoutingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no R.id.map view of type MapView, so the activity's onCreate
        // cannot run without it.
        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onViewClicked'");
        view7f090391 = view;
        // Both listeners forward p0, the clicked view, because onViewClicked chooses its action
        // from that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
        view7f090270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoutingActivity target = this.target;
        // A second unbind throws here, since the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMap = null;

        // Removing the listeners drops their references to the activity captured in the anonymous
        // classes.
        view7f090391.setOnClickListener(null);
        view7f090391 = null;
        view7f090270.setOnClickListener(null);
        view7f090270 = null;
    }
}
