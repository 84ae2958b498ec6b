/*
 * Injects ChatGroupListActivity using only ChatModel and the bindings ActivityComponent exposes.
 * Scoped bindings are created once per built component.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.ui.chat.ChatGroupListActivity

import dagger.Component

/**
 * Activity-scoped graph for ChatGroupListActivity, built from ActivityComponent plus the bindings of its modules.
 */
@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(ChatModel::class)])
interface ChatGroupListActivityComponent {
    /**
     * Must run before the activity reads any injected field, which stays unset until then.
     */
    fun inject(chatGroupListActivity: ChatGroupListActivity)
}
