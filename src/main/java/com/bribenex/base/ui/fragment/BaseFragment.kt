/*
 * Gives each fragment its own dependency graph in which the host activity is the activity and the
 * fragment itself is the lifecycle provider, so Rx work bound through it follows the fragment's
 * lifecycle rather than the activity's. onAttach runs before onCreate, so the host is known by the
 * time the graph is built. The shared AppComponent comes from the application when it is a
 * BaseApplication, else a private one is built.
 */
package com.bribenex.base.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bribenex.base.common.BaseApplication
import com.bribenex.base.injection.component.ActivityComponent
import com.bribenex.base.injection.component.AppComponent
import com.bribenex.base.injection.component.DaggerActivityComponent
import com.bribenex.base.injection.component.DaggerAppComponent
import com.bribenex.base.injection.module.ActivityModule
import com.bribenex.base.injection.module.AppModule
import com.bribenex.base.injection.module.LifecycleProvideModule
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Base of every fragment. onAttach keeps the host activity, onCreate builds the fragment's
 * ActivityComponent (the fragment is its presenters' lifecycle provider) and calls
 * injectComponent(); onCreateView inflates resLayoutId() and onViewCreated calls initView(view).
 */
abstract class BaseFragment : RxFragment() {

    /**
     * Null until onAttach, so getMActivity throws IllegalStateException before the first attach.
     */
    private var hostActivity: AppCompatActivity? = null

    /**
     * The activity this fragment was last attached to.
     */
    @get:JvmName("mActivityProperty")
    val mActivity: AppCompatActivity
        get() = getMActivity()

    fun getMActivity(): AppCompatActivity =
            hostActivity ?: throw IllegalStateException("Fragment $this is not attached to an activity")

    lateinit var mContext: Context

    /**
     * This fragment's graph (context and lifecycle provider for its presenter). Kotlin callers use
     * both `activityComponent` and `getActivityComponent()`.
     */
    @get:JvmName("activityComponentProperty")
    lateinit var activityComponent: ActivityComponent

    fun getActivityComponent(): ActivityComponent = activityComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host is not an AppCompatActivity, so every
        // host must extend it.
        hostActivity = context as AppCompatActivity
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent = DaggerActivityComponent.builder()
                .appComponent(appComponent())
                .activityModule(ActivityModule(getMActivity()))
                .lifecycleProvideModule(LifecycleProvideModule(this))
                .build()
        // Runs before onCreateView, so the presenter exists before any view code or initView uses
        // it.
        injectComponent()
    }

    private fun appComponent(): AppComponent =
            (getMActivity().application as? BaseApplication)?.appComponent
                    ?: DaggerAppComponent.builder().appModule(AppModule(getMActivity().applicationContext)).build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(resLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called once per created view, including again when the view is recreated after
        // onDestroyView.
        initView(view)
    }

    abstract fun resLayoutId(): Int

    /**
     * Builds the fragment's own Dagger component from activityComponent and injects this fragment.
     */
    abstract fun injectComponent()

    abstract fun initView(view: View)
}
