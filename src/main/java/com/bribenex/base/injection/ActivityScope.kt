package com.bribenex.base.injection

import javax.inject.Scope

/**
 * Scope of ActivityComponent: one graph for each BaseActivity / BaseFragment.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
