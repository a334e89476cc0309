/*
 * Holds a dialog builder so it can be queued and later shown by the dialog manager.
 */
package driver.cunniao.cn.widget.dialog;

public class DialogWrapper{
	
	private HowsoDialog.Builder dialog;
	
	public DialogWrapper(HowsoDialog.Builder dialog){
		this.dialog = dialog;
	}

	public HowsoDialog.Builder getDialog() {
		return dialog;
	}

	public void setDialog(HowsoDialog.Builder dialog) {
		this.dialog = dialog;
	}


}
