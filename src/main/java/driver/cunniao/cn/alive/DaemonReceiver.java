/*
 * Logs the action of any broadcast it receives, then asks DaemonHolder to start the service. This
 * does nothing unless DaemonHolder was initialised in this process and the service is not already
 * running.
 */
package driver.cunniao.cn.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DaemonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.d("--TAG--", "onReceive: " + intent.getAction());
        }
        DaemonHolder.startService();
    }
}
