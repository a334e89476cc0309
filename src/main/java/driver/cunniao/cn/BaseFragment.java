/*
 * Provides the shared setup for the app's fragments. onAttach caches the context and the saved
 * token, and onCreateView builds the view through the subclass's bindView, binds annotated fields
 * to it, optionally registers with the default EventBus and then calls initView. onDestroyView
 * undoes those steps. Loading dialogs are forwarded to the hosting BaseActivity rather than owned
 * here, and the startActivity helpers build explicit intents from the cached context.
 */
package driver.cunniao.cn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;

import driver.cunniao.cn.eventbus.BindEventBus;
import driver.cunniao.cn.utils.ToastUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached; the startActivity helpers
     * depend on it.
     */
    protected Context mContext;
    /**
     * Read once at attach time, with "" as the default when no token is stored; later changes to
     * the stored token are not seen until the fragment attaches again.
     */
    protected String mToken;
    protected RxPermissions mRxPermissions;
    private Unbinder mUnbinder;

    /**
     * The returned view is bound with ButterKnife and handed back to the framework as this
     * fragment's view.
     */
    protected abstract View bindView(ViewGroup container);

    /**
     * Runs after the bound fields and any EventBus registration are in place, so subclasses can
     * use both here.
     */
    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mToken = new AppPreferences(context.getApplicationContext()).getString("token", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
        // Fields are bound before initView runs, and the unbinder is kept so onDestroyView can
        // release them.
        View view = bindView(container);
        mUnbinder = ButterKnife.bind(this, view);
        // Only classes annotated with BindEventBus register; the isRegistered check keeps a
        // re-created view from registering the same instance twice, which EventBus rejects.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the host's loading dialog so it does not stay on screen after this view goes away.
        hideProDialogHint();
        if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulling the unbinder makes a second pass through onDestroyView skip unbinding instead of
        // repeating it.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void showToast(String msg) {
        ToastUtils.tMessage(msg);
    }

    /** 加载框由宿主页面（BaseActivity）统一显示 */
    public void showProDialogHint() {
        // Assumes the host activity is a BaseActivity; when the fragment is detached the activity
        // is null and the call does nothing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showProDialogHint();
        }
    }

    public void hideProDialogHint() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideProDialogHint();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result arrives in this fragment's onActivityResult with the given request code.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
