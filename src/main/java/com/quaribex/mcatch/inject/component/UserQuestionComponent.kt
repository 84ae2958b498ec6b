/*
 * Dagger component with a per-activity scope that joins ActivityComponent's bindings with
 * UserModel's UserService and fills the injectable fields of QuestionsActivity.
 */
package com.quaribex.mcatch.inject.component

import com.bribenex.base.injection.PerActivityScope
import com.bribenex.base.injection.component.ActivityComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.ui.login.QuestionsActivity

import dagger.Component

@PerActivityScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(UserModel::class)])
interface UserQuestionComponent {
    fun inject(questionsActivity: QuestionsActivity)
}
