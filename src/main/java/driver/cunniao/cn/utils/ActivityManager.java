/*
 * Process-wide singleton keeping a list of open activities, which add and remove themselves. It
 * can finish every listed activity, or all of them except the login page.
 */
package driver.cunniao.cn.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import driver.cunniao.cn.activity.LoginActivity;

/**
 * 打开的页面栈
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 回到登录页: 关闭登录页以外的所有页面
     */
    public void turnToLogin() {
        // The loop runs over a copy because finish() may lead to removeActivity on this same list,
        // which would break iteration over the live list. Activities already finishing are
        // skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!(activity instanceof LoginActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivitys() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here, unlike in turnToLogin, where finished activities stay listed until they
        // remove themselves.
        mActivities.clear();
    }
}
