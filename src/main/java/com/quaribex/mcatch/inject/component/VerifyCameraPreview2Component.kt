/*
 * Dagger component with a per-activity scope that joins ActivityComponent's bindings with
 * MeModel's MeService and injects them into VerifyCameraPreview2Activity.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.ui.login.VerifyCameraPreview2Activity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(MeModel::class)])
interface VerifyCameraPreview2Component {
    /**
     * This must be called before the activity touches any injected field.
     */
    fun inject(verifyCameraPreview2Activity: VerifyCameraPreview2Activity)
}
