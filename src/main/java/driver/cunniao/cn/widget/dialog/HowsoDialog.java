/*
 * DialogFragment configured entirely through its Builder, which writes settings into fields of a
 * fresh instance and then finds the hosting FragmentActivity to show it. The layout is inflated in
 * onCreateView and handed to OnBuildListener in onViewCreated for binding. In onStart it is sized,
 * positioned and dimmed from the screen fractions. Because settings live in plain fields rather
 * than arguments, a fragment recreated by the system has mLayoutRes of 0 and removes itself. Each
 * onDismiss reports to HowsoDialogsManager via over().
 */
package driver.cunniao.cn.widget.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 通用弹框: 由Builder给出布局、宽高比例、位置、背景阴影, 布局内容由OnBuildListener填充
 */
public class HowsoDialog extends DialogFragment implements IDialog {

    /**
     * 0 means unset, which marks an instance recreated without its builder settings.
     */
    private int mLayoutRes;
    /**
     * Fraction of screen width; 0 or less leaves WRAP_CONTENT. mHeightP works the same for height.
     */
    private float mWidthP;
    private float mHeightP;
    private int mGravity = Gravity.CENTER;
    /**
     * How dark the area behind the dialog gets, from 0 to 1.
     */
    private float mDimAmount = 0.4f;
    private boolean mCancelableOutSide = true;
    private int mAnimStyle;
    private IDialog.OnBuildListener mBuildListener;

    public HowsoDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the style is set before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
        if (mLayoutRes == 0) {
            //页面重建后参数已丢失, 不再显示
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayoutRes == 0) {
            // Returns no view, which pairs with the dismiss in onCreate for the recreated case.
            return null;
        }
        View view = inflater.inflate(mLayoutRes, container, false);
        // Layouts without their own background get white, since onStart makes the window
        // background transparent.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBuildListener != null) {
            mBuildListener.onBuildChildView(this, view, mLayoutRes);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // Outside-touch cancel needs both this flag and the Builder's setCancelable.
        getDialog().setCanceledOnTouchOutside(mCancelableOutSide && isCancelable());
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // E.g. mWidthP 0.8 on a 1080px-wide screen gives 864px.
        params.width = mWidthP > 0 ? (int) (dm.widthPixels * mWidthP) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mHeightP > 0 ? (int) (dm.heightPixels * mHeightP) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = mGravity;
        params.dimAmount = mDimAmount;
        if (mAnimStyle != 0) {
            params.windowAnimations = mAnimStyle;
        }
        window.setAttributes(params);
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 未显示或已关闭时调用也安全
     */
    @Override
    public void dismiss() {
        // A null manager means the fragment is not attached; dismissAllowingStateLoss also permits
        // dismissal after the host has saved its state.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        HowsoDialogsManager.getInstance().over();
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Setters write straight onto this instance, so one Builder configures exactly one dialog.
         */
        private final HowsoDialog mDialog = new HowsoDialog();
        /**
         * Held here and applied to the fragment in show().
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogView(int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthP(float percent) {
            mDialog.mWidthP = percent;
            return this;
        }

        public Builder setScreenHeightP(float percent) {
            mDialog.mHeightP = percent;
            return this;
        }

        public Builder setGravity(int gravity) {
            mDialog.mGravity = gravity;
            return this;
        }

        public Builder setWindowBackgroundP(float dimAmount) {
            mDialog.mDimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelable) {
            mDialog.mCancelableOutSide = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            mDialog.mAnimStyle = animStyle;
            return this;
        }

        public Builder setBuildChildListener(IDialog.OnBuildListener listener) {
            mDialog.mBuildListener = listener;
            return this;
        }

        public HowsoDialog show() {
            Context context = mContext;
            // The context must be, or wrap, a FragmentActivity; wrapper layers such as themed
            // contexts are peeled off until it is found.
            while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.isFinishing()) {
                // A finishing activity gets the dialog back without showing it.
                return mDialog;
            }
            mDialog.setCancelable(mCancelable);
            FragmentManager fm = activity.getSupportFragmentManager();
            try {
                // showNow commits synchronously. If it throws IllegalStateException, as after the
                // activity has saved state, the fragment is added with a commit that allows state
                // loss instead.
                mDialog.showNow(fm, "HowsoDialog");
            } catch (IllegalStateException e) {
                fm.beginTransaction().add(mDialog, "HowsoDialog").commitAllowingStateLoss();
            }
            return mDialog;
        }
    }
}
