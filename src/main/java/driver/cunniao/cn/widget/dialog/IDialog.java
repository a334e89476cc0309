/*
 * Declares the minimal dialog handle passed to click, dismiss and build callbacks, exposing its
 * context and a way to close it.
 */
package driver.cunniao.cn.widget.dialog;

import android.content.Context;
import android.view.View;

public interface IDialog {

	interface OnClickListener {

		void onClick(IDialog dialog);
	}

	interface OnDismissListener {
        //当对话框消失后触发
        void onDismiss(IDialog dialog);
    }

	public interface OnBuildListener {
		/**
		 * 构建实体界面布局,用于填充界面逻辑
		 */
		void onBuildChildView(IDialog dialog, View view, int layoutRes);
	}
	
			
	Context getContext();

	void dismiss();	

}
