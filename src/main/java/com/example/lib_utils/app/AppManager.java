/*
 * Keeps an app-wide stack of live activities so any code can find the top one or test for a class.
 * It can also finish activities one at a time, by class, all at once, or down to a chosen class.
 * Activities add themselves with addActivity and leave with removeActivity, and the kill methods
 * call finish and drop their entries from the stack. appExit finishes everything and then ends the
 * process.
 */
package com.example.lib_utils.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public class AppManager {

    private AppManager() {
        // The stack is a static field but is replaced whenever an instance is constructed, which
        // getInstance does only once.
        mActivityStack = new Stack<>();
    }

    private static AppManager mAppManager;

    private static Stack<Activity> mActivityStack;

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        // Created lazily on the first call, and later calls return the same instance.
        if (mAppManager == null) {
            mAppManager = new AppManager();
        }
        return mAppManager;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        // Duplicates are ignored, so an activity appears at most once and keeps its original
        // position.
        if (!mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * 将activity移除
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (mActivityStack != null) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (mActivityStack != null && mActivityStack.size()>0) {
            // The last element pushed is treated as the top, and an empty stack gives null rather
            // than throwing.
            activity = mActivityStack.lastElement();
        }
        return activity;
    }

    /**
     * 判断是否包含class的activity
     *
     * @param aClass
     * @return
     */
    public boolean containsActivity(Class<?> aClass) {
        boolean result = false;
        int size = mActivityStack.size();
        for (int i = 0; i < size; i++) {
            if (mActivityStack.get(i) != null && mActivityStack.get(i).getClass().equals(aClass)) {
                return true;
            }
        }
        return result;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void killTopActivity() {
        // lastElement throws EmptyStackException when no activity is registered.
        Activity activity = mActivityStack.lastElement();
        killActivity(activity);
    }

    /**
     * 结束当前的activity首先判断是否存在
     *
     * @param activity
     */
    public void killActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 根据类结束activity
     *
     * @param activityClass
     */
    public void killActivity(Class<?> activityClass) {
        // Matches are gathered first and removed afterwards, because removing from the stack
        // inside the for-each loop would throw ConcurrentModificationException. Only the exact
        // class matches, so subclasses are not finished.
        Stack<Activity> tempActivityStack = new Stack<Activity>();
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(activityClass)) {
                tempActivityStack.add(activity);
            }
        }
        for (Activity activity : tempActivityStack) {
            activity.finish();
        }
        mActivityStack.removeAll(tempActivityStack);
    }

    /**
     * 仅结束堆栈内activity
     */
    public void killAllActivity() {
        if (mActivityStack == null) {
            return;
        }
        int size = mActivityStack.size();
        // 退出所有的界面
        for (int i = 0; i < size; i++) {
            // Null entries are skipped, and a failing finish is only printed, so the remaining
            // activities are still finished before the stack is cleared.
            if (null != mActivityStack.get(i)) {
                try {
                    mActivityStack.get(i).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mActivityStack.clear();

    }

    /**
     * 保留cls，销毁其他activity
     * @param except
     */
    public void killAllActivityExcept(Class except){

        Activity topActivity;
        // Walks down from the top, finishing each activity until one of class except is on top or
        // the stack is empty. For a stack [A, B, C] with except B, C is finished and the loop
        // stops at B, which leaves A in place as well.
        do{
            topActivity = getTopActivity();
            if(topActivity == null){
                break;
            }
            if(!topActivity.getClass().equals(except)){
                killActivity(topActivity);
            }else{
                break;
            }
        }while(true);

    }

    /**
     * 退出应用程序
     */
    public void appExit(Context context) {
        try {
            killAllActivity();
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mgr != null) {
                mgr.killBackgroundProcesses(context.getPackageName());
            }
            // System.exit ends the process, so the catch only sees exceptions thrown before it.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAppAlive() {
        // Returns true while at least one activity is registered.
        if (mActivityStack == null || mActivityStack.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

}
