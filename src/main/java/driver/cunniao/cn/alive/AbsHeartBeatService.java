/*
 * Gives subclasses a timed callback loop inside a sticky service. onCreate calls onStartService
 * and startArm, then schedules the first heartbeat after getDelayExecutedMillis, and each beat
 * reschedules itself after getHeartBeatMillis. onDestroy cancels the loop before onStopService,
 * and swiping the task away asks DaemonHolder to restart the service.
 */
package driver.cunniao.cn.alive;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Description: 保活心跳服务基类，创建时开始服务并按间隔执行心跳，销毁时停止
 */
public abstract class AbsHeartBeatService extends Service {

    /**
     * Bound to the main looper, so onHeartBeat runs on the main thread and must not block.
     */
    private final Handler mHeartBeatHandler = new Handler(Looper.getMainLooper());

    private final Runnable mHeartBeatTask = new Runnable() {
        @Override
        public void run() {
            onHeartBeat();
            // The next beat is scheduled only after onHeartBeat returns. With a 60000 ms interval
            // and a beat taking 200 ms, beats therefore start about 60200 ms apart.
            mHeartBeatHandler.postDelayed(this, getHeartBeatMillis());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        onStartService();
        startArm();
        mHeartBeatHandler.postDelayed(mHeartBeatTask, getDelayExecutedMillis());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the callback first ensures no beat runs after onStopService.
        mHeartBeatHandler.removeCallbacks(mHeartBeatTask);
        onStopService();
        super.onDestroy();
    }

    /*任务被移除(划掉应用)时用AlarmManager定时拉起；主动停止(退出登录)不拉起**/
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        DaemonHolder.restartService(getApplicationContext(), DaemonHolder.mService);
    }

    /*服务开始(onCreate时)**/
    public abstract void onStartService();

    /*服务停止(onDestroy时)**/
    public abstract void onStopService();

    /*服务开始后的附加启动动作**/
    public abstract void startArm();

    /*开始执行心跳的延迟(ms)**/
    public abstract long getDelayExecutedMillis();

    /*心跳间隔(ms)**/
    public abstract long getHeartBeatMillis();

    /*每次心跳**/
    public abstract void onHeartBeat();
}
