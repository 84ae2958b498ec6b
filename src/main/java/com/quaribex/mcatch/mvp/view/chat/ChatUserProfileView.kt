/*
 * Callbacks ChatUserPersonalPresenter calls with each answer for the profile screen: the profile,
 * block, chat opening, purchase, message permission and like or pass. Each result arrives
 * separately, so the screen updates piece by piece.
 */
package com.quaribex.mcatch.mvp.view.chat

import com.bribenex.base.presenter.view.BaseView
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.bean.OpenChatResultBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

/**
 * Someone's full profile, fed by ChatUserPersonalPresenter.
 */
interface ChatUserProfileView : BaseView {

    /**
     * The full profile of the user being viewed.
     */
    fun onPersonableProfile(personalProfileBean: PersonalProfileBean)

    /** A block was accepted by the server. */
    fun onReportSuccess()

    /** The server opened the chat; the conversation may start. */
    fun onOpenChatResult(openChatResultBean: OpenChatResultBean)

    /** A purchase was reported to the server and accepted. */
    fun paySuccess()

    /** Whether [userId] accepts my messages (status 1). */
    fun canMessageStatusSuccess(userId: Int, canMessageBean: CanMessageBean)

    /** The answer to a like ([type] "1") or pass ("2"). */
    fun onIndexLikeResult(indexLikeBean: IndexLikeBean, type: String)
}
