/*
 * Keeps one process-wide list of live activities so any code can find the newest screen or close
 * them all. Activities join and leave the list through their own lifecycle callbacks, and
 * getInstance hands out the single manager, created lazily on first use. Every method takes the
 * manager's lock, so a check followed by an update on the stack never interleaves with another
 * thread.
 */
package com.bribenex.base.common

import android.app.Activity
import java.util.Stack

/**
 * The stack of open activities. BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so finishAllActivity closes every screen of the app (e.g. on logout).
 */
class AppManager private constructor() {

    /**
     * Ordered oldest first, so the last element is the newest activity: after adding A, B and C,
     * currentActivity returns C.
     */
    private val activityStack: Stack<Activity> = Stack()

    @Synchronized
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * The activity added last, or null when none is open.
     */
    @Synchronized
    fun currentActivity(): Activity? = if (activityStack.isEmpty()) null else activityStack.lastElement()

    @Synchronized
    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * Finishes every tracked activity and empties the stack.
     */
    @Synchronized
    fun finishAllActivity() {
        // Walks a copy taken before clearing, so removeActivity calls made while screens close
        // cannot change the list being iterated.
        val all = ArrayList(activityStack)
        activityStack.clear()
        for (activity in all) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    companion object {
        private val manager: AppManager by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = manager
    }
}
