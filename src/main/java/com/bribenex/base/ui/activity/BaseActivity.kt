/*
 * Sets up every screen in a fixed order so injection is finished before views are configured, and
 * ties the screen to the app-wide AppManager list and optionally to the EventBus. The activity
 * serves as both the activity and the RxLifecycle provider of its graph. The application's shared
 * AppComponent is used when the application is a BaseApplication; otherwise a private one is
 * built.
 */
package com.bribenex.base.ui.activity

import android.os.Bundle
import com.bribenex.base.common.AppManager
import com.bribenex.base.common.BaseApplication
import com.bribenex.base.injection.component.ActivityComponent
import com.bribenex.base.injection.component.AppComponent
import com.bribenex.base.injection.component.DaggerActivityComponent
import com.bribenex.base.injection.component.DaggerAppComponent
import com.bribenex.base.injection.module.ActivityModule
import com.bribenex.base.injection.module.AppModule
import com.bribenex.base.injection.module.LifecycleProvideModule
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen. onCreate sets the layout from resLayoutId(), builds the screen's
 * ActivityComponent, lets the subclass inject (initActivityComponent) and then set up its views
 * (initView). The activity is tracked by AppManager while it lives.
 */
abstract class BaseActivity : RxAppCompatActivity() {

    /**
     * This screen's graph (context and lifecycle provider for its presenters). Kotlin callers use
     * both `activityComponent` and `getActivityComponent()`.
     */
    @get:JvmName("activityComponentProperty")
    lateinit var activityComponent: ActivityComponent

    /**
     * The property getter is renamed through JvmName so this explicit getter can keep the
     * getActivityComponent name; both throw if read before onCreate assigns the property.
     */
    fun getActivityComponent(): ActivityComponent = activityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before layout and injection, so code in initView already finds this screen through
        // currentActivity.
        AppManager.getInstance().addActivity(this)
        setContentView(resLayoutId())
        // Must be assigned before initActivityComponent, whose overrides build their own component
        // from it.
        activityComponent = DaggerActivityComponent.builder()
                .appComponent(appComponent())
                .activityModule(ActivityModule(this))
                .lifecycleProvideModule(LifecycleProvideModule(this))
                .build()
        initActivityComponent()
        initView()
        if (userEventBus()) {
            registerEventBus()
        }
    }

    /**
     * The fallback graph is built per screen, so its singleton context is shared only inside this
     * activity's graph.
     */
    private fun appComponent(): AppComponent =
            (application as? BaseApplication)?.appComponent
                    ?: DaggerAppComponent.builder().appModule(AppModule(applicationContext)).build()

    abstract fun resLayoutId(): Int

    /**
     * Builds the screen's own Dagger component from activityComponent and injects this screen.
     * Screens without a presenter have nothing to inject.
     */
    open fun initActivityComponent() {}

    abstract fun initView()

    /**
     * Screens returning true are registered on the EventBus after initView and unregistered in
     * onDestroy.
     */
    open fun userEventBus(): Boolean = false

    /**
     * Registers this screen's @Subscribe methods; a second call is ignored.
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs even when userEventBus is false; the isRegistered check makes it a no-op then, and
        // a screen that called registerEventBus itself is also unregistered.
        unregisterEventBus()
        AppManager.getInstance().removeActivity(this)
    }
}
