package com.bribenex.base.rx

import android.os.Handler
import android.os.Looper

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executor

/**
 * Executor that runs tasks on the Android main looper, exposed as an Rx scheduler.
 */
class AndroidSchedulers :Executor{

    /**
     * Wraps this executor, so every task this scheduler runs goes through execute.
     */
    private val mMainScheduler: Scheduler = Schedulers.from(this)

    companion object {
        // Lazy initialization is synchronized by default, so only one instance exists.
        private val instance by lazy { AndroidSchedulers() }

        /**
         * 主线程
         */
        @Synchronized fun mainThread(): Scheduler {
            return instance.mMainScheduler
        }
    }

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Always posts, even from the main thread, so the command runs on a later loop turn.
     */
    override fun execute(command: Runnable) {
        mHandler.post(command)
    }
}
