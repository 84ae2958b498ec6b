/*
 * Supplies ChatDelGroupUserActivity's injected members from ChatModel plus the provision methods
 * of ActivityComponent. A missing binding fails at compile time, not at runtime.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.ui.chat.ChatDelGroupUserActivity

import dagger.Component

/**
 * Activity-scoped graph for ChatDelGroupUserActivity, built from ActivityComponent plus the bindings of its modules.
 */
@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(ChatModel::class)])
interface ChatGroupDelUserComponent {
    fun inject(chatDelGroupUserActivity: ChatDelGroupUserActivity)
}
