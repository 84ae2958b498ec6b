/*
 * Dagger module that hands the Activity passed to its constructor to the object graph.
 */
package com.bribenex.base.injection.module

import android.app.Activity

import dagger.Module
import dagger.Provides

/**
 * activity·module
 */
@Module
class ActivityModule(private val activity: Activity) {

    @Provides
    fun providesActivity(): Activity {
        return activity
    }

}
