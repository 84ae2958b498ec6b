package com.quaribex.mcatch.mvp.view.login

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.UserQuestBean

/**
 * Yes/no questions screen, fed by QuestionPresenter.
 */
interface QuestionView : BaseView {

    /** The questions to answer, each with the user's current answer. */
    fun getUserQuestionResult(userQuestBeans: List<UserQuestBean>)

    /** The answers were stored. */
    fun updateUserAnswerSuccess()
}
