/*
 * Restarts the heartbeat service through JobScheduler. scheduleJobService registers a persisted
 * job under one fixed id. Whenever the system starts or stops that job, it calls
 * DaemonHolder.startService. On Android N and later the job runs once, after a delay of one to two
 * intervals; earlier versions use a periodic job. On N and later the job is scheduled again only
 * when startService finds the service not running, since that is the path that calls
 * scheduleJobService.
 */
package driver.cunniao.cn.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class JobSchedulerService extends JobService {

    /**
     * Fixed id, so scheduling again replaces the pending job instead of adding a second one.
     */
    private static final int JOB_ID = 10000;

    /**
     * 启动JobScheduler
     */
    public static void scheduleJobService(Context ctx) {
        boolean isSchedule = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(ctx, JobSchedulerService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                /** 当前android系统为android N以上版本，用单次延时任务代替周期任务 */
                builder.setMinimumLatency(DaemonUtil.getIntervalTime());
                // Deadline is twice the interval, so with a 60000 ms interval the job runs 60 to
                // 120 seconds after scheduling.
                builder.setOverrideDeadline(DaemonUtil.getIntervalTime() * 2L);
                // Retries back off linearly, starting from one interval.
                builder.setBackoffCriteria(DaemonUtil.getIntervalTime(), JobInfo.BACKOFF_POLICY_LINEAR);
            } else {
                builder.setPeriodic(DaemonUtil.getIntervalTime());
            }
            // Keeping the job across reboots needs the RECEIVE_BOOT_COMPLETED permission; without
            // it, schedule throws.
            builder.setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService(JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                // cancelAll removes every job this app has scheduled, not only this id.
                jobScheduler.cancelAll();
                int result = jobScheduler.schedule(builder.build());
                // The result is only logged. A failure is not retried here.
                if (result == JobScheduler.RESULT_SUCCESS) {
                    isSchedule = true;
                }
            }
        }

        if (isSchedule) {
            Log.d("--TAG--", "scheduleJobService: Scheduler Success!");
        } else {
            Log.d("--TAG--", "scheduleJobService: Scheduler Failed!");
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d("--TAG--", "onStartJob: ");
        DaemonHolder.startService();

        // Returning false tells the system the work is done, so the job is released at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.d("--TAG--", "onStopJob: ");

        DaemonHolder.startService();
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }
}
