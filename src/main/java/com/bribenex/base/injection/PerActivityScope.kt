package com.bribenex.base.injection

import javax.inject.Scope

/**
 * Scope of the per-screen components (one graph for each Activity or Fragment that injects a
 * presenter). They depend on ActivityComponent, which carries the ActivityScope.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivityScope
