/*
 * Keeps a process-wide, ordered record of live activities so the app can find the most recent one
 * or finish them in bulk. A lazily created singleton holds a linked list in which the last added
 * activity counts as the top. Adding, removing, the top lookup, both finish methods and release
 * synchronize on the instance, while getActivities and getActivityCount read without the lock. The
 * next getInstance after a successful release builds a fresh manager.
 */
package huya.com.libcommon.view.manager.normalmanager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * Activity 管理类
 *
 */
public class BaseAppManager {

    private static final String TAG = "BaseAppManager";

    private static volatile BaseAppManager instance;

    private List<Activity> activities = new LinkedList<>();

    private BaseAppManager() {
        //do nothing
    }

    /**
     * 获取管理类实例
     *
     * @return
     */
    public static BaseAppManager getInstance() {
        if (instance == null) {
            synchronized (BaseAppManager.class) {
                if (instance == null) {
                    instance = new BaseAppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the instance lock.
     */
    public List<Activity> getActivities() {
        return activities;
    }

    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public int getActivityCount() {
        return activities.size();
    }

    public synchronized Activity getTopActivity() {
        return getActivityCount() > 0 ? activities.get(getActivityCount() - 1) : null;
    }

    /**
     * 关闭所有的Activity
     */
    public synchronized void finishAllActivities(){
        int size = activities.size();
        // Re-reads the size each pass because removeActivity shrinks the list; with three
        // activities it finishes indices 2, 1 and 0, then stops at -1.
        for (int i = (size - 1); i > -1; i = activities.size() - 1){
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }

    public synchronized void finishAllExceptTop(){
        int size = activities.size();
        // Starts one below the top and re-reads the size each pass; with three activities it
        // finishes index 1 then 0 and leaves only the top, and with one it does nothing.
        for (int i = (size - 2); i > -1; i = activities.size() - 1 - 1){
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 释放当前实例
     */
    public synchronized void release(){
        // Only an empty list is released; while activities are registered the call has no effect.
        if (activities != null && activities.size() <= 0){
            activities.clear();
            activities = null;
            instance = null;
        }
    }

}
