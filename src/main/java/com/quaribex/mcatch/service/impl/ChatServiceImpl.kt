/*
 * Forwards chat, matching, group and blocking requests one-to-one to an injected ChatRepository
 * and returns its Observables as they are. No results are transformed, combined or cached here.
 * Several methods delegate to repository methods with different names, and many take several
 * same-typed arguments whose order this layer passes through without checking. Dagger creates the
 * instance through the @Inject constructor and then injects the repository field, which must be
 * set before any call.
 */
package com.quaribex.mcatch.service.impl

import com.quaribex.mcatch.data.protocal.bean.BlackUserBean
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.ChatPawBean
import com.quaribex.mcatch.data.protocal.bean.CheckUserStatusBean
import com.quaribex.mcatch.data.protocal.bean.CreateGroupResultBean
import com.quaribex.mcatch.data.protocal.bean.DismissChatGroupResultBean
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.data.protocal.bean.OpenChatResultBean
import com.quaribex.mcatch.data.protocal.bean.QueryChatGroupNumberBean
import com.quaribex.mcatch.data.protocal.bean.RongTokenBean
import com.quaribex.mcatch.data.protocal.entity.AddChatGroupEntity
import com.quaribex.mcatch.data.repository.ChatRepository
import com.quaribex.mcatch.service.ChatService
import io.reactivex.Observable
import javax.inject.Inject

class ChatServiceImpl @Inject constructor() : ChatService {

    /**
     * Dagger fills this field after construction; if it is not injected, the first method call
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var chatRepository: ChatRepository

    /**
     * Delegates to getMatchUserListsData, whose name is plural unlike this method's.
     */
    override fun getMatchUserListData(page: String): Observable<MatchUserBean> {
        return chatRepository.getMatchUserListsData(page)
    }

    /**
     * Delegates to the repository's getOpenChatPawCount.
     */
    override fun getChatPawCount(): Observable<ChatPawBean> {
        return chatRepository.getOpenChatPawCount()
    }

    /**
     * cuid and cid are both Int, so reversing them compiles and goes unnoticed at this layer.
     */
    override fun openChat(cuid: Int, cid: Int): Observable<OpenChatResultBean> {
        return chatRepository.openChat(cuid, cid)
    }

    override fun getChatHistoryList(): Observable<List<ChatHistoryListBean>> {
        return chatRepository.getChatHistoryList()
    }

    /**
     * Three String arguments go through in order; exchanging name and portraitUri would not be
     * caught by the compiler.
     */
    override fun getRongToken(uid: String, name: String, portraitUri: String): Observable<RongTokenBean> {
        return chatRepository.getRongToken(uid, name, portraitUri)
    }

    override fun queryChatGroupNumber(groupId: Int): Observable<QueryChatGroupNumberBean> {
        return chatRepository.queryChatGroupNumber(groupId)
    }

    override fun addUserChatGroup(addChatGroupEntity: AddChatGroupEntity): Observable<DismissChatGroupResultBean> {
        return chatRepository.addUserChatGroup(addChatGroupEntity)
    }

    override fun dismissChatGroup(groupId: Int, userName: String): Observable<DismissChatGroupResultBean> {
        return chatRepository.dismissChatGroup(groupId, userName)
    }

    override fun changeChatGroup(groupId: Int, groupName: String, uids: String, userName: String): Observable<DismissChatGroupResultBean> {
        return chatRepository.changeChatGroup(groupId, groupName, uids, userName)
    }

    /**
     * The argument order here is userNames then uids, while quitGroup takes uids then userNames;
     * callers moving code between the two must reorder the arguments.
     */
    override fun kickOutGroupChat(groupId: Int, userNames: String, uids: String, userName: String): Observable<DismissChatGroupResultBean> {
        return chatRepository.kickOutGroupChat(groupId, userNames, uids, userName)
    }

    override fun getChatFriendList(): Observable<List<ChatHistoryListBean>> {
        return chatRepository.getChatFriendList()
    }

    /**
     * Passes uids before userNames, the reverse of kickOutGroupChat's order.
     */
    override fun quitGroup(groupId: Int, uids: String, userNames: String, userName: String): Observable<DismissChatGroupResultBean> {
        return chatRepository.quitGroup(groupId, uids, userNames, userName)
    }

    /**
     * Delegates to the repository's createGroupRoom and returns CreateGroupResultBean, unlike the
     * other group methods, which return DismissChatGroupResultBean.
     */
    override fun createChatGroup(groupName: String, uids: String, userName: String): Observable<CreateGroupResultBean> {
        return chatRepository.createGroupRoom(groupName, uids, userName)
    }

    override fun canMessage(cuid: Int): Observable<CanMessageBean> {
        return chatRepository.canMessage(cuid)
    }

    override fun blackUser(userId: String, blackUserId: String): Observable<BlackUserBean> {
        return chatRepository.blackUser(userId, blackUserId)
    }

    override fun checkUserStatus(uid: String, cuid: String): Observable<CheckUserStatusBean> {
        return chatRepository.checkUserStatus(uid, cuid)
    }
}
