/*
 * Keeps one app-wide queue so dialogs appear one at a time. requestShow enqueues a wrapper and
 * shows it at once if nothing is showing. The caller must call over() when the visible dialog goes
 * away, which clears the flag and shows the next queued one. Every method that changes state runs
 * under the instance lock.
 */
package driver.cunniao.cn.widget.dialog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HowsoDialogsManager {
	
	//是否有正在显示的对话框
	private volatile boolean showing;
	//等待显示的对话框队列
	private ConcurrentLinkedQueue<DialogWrapper> dialogQueue;
	
	private HowsoDialogsManager(){
		this.showing = false;
		this.dialogQueue = new ConcurrentLinkedQueue<DialogWrapper>();
	}
	
	/**
	 * 静态内部类的方式 非饿汉 支持多线程
	 */
	private static class DialogHolder{
		private static HowsoDialogsManager instance = new HowsoDialogsManager();
	}
	
	public static HowsoDialogsManager getInstance(){
		return DialogHolder.instance;
	}
	
	/**
	 * 对外提供对话框显示请求，对话框管理类进行调度 此处要设置为线程同步
	 * @param dialogWrapper 将要显示的对话框
	 */
	synchronized public boolean requestShow(DialogWrapper dialogWrapper){
		//排队显示
		boolean result = dialogQueue.offer(dialogWrapper);
		//分发
		checkAndDispatch();
		return result;
	}
	
	/**
	 * 对话框消失后 做调动
	 */
	synchronized public void over(){
		showing = false;
		next();
	}
	
	/**
	 * 对话框管理类进行调度 当下一个对话框判断可以显示时直接显示
	 */
	synchronized private void checkAndDispatch(){
		//如果之前没有对话框正在显示，则立即执行下一个对话框即可
		if(!showing) next();
	}
	
	/**
	 * 上一个对话框消失,直接弹出下一个进行显示
	 */
	synchronized private void next(){
		//首先判断是否还存在有已经排队等待显示的对话框
		DialogWrapper wrapper = dialogQueue.poll();
		// Empty queue: showing is left false, so the next request is shown immediately.
		if(wrapper == null){
			return;
		}		
		HowsoDialog.Builder dialog = wrapper.getDialog();
		// A wrapper without a builder is consumed and skipped; showing is not set, so the next
		// requestShow or over() moves on.
		if(dialog != null){		
			//并直接显示该对话框
			showing = true;
			dialog.show();
		}
		
	}
	

}
