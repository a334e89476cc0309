/*
 * Connects MessageDetailActivity's two text fields to their views under a root view, by default
 * the window's decor view, and clears them on unbind.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mTvMsgContent'", TextView.class);
        target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        // unbind may run only once, since a second call finds target already set to null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMsgContent = null;
        target.mTvMsgTime = null;
    }
}
