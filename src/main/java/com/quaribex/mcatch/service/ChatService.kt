/*
 * Declares the chat requests as RxJava Observables, each emitting the bean the server answers
 * with. They cover matched users and chat history, paw counts, the Rong IM token, checks on
 * messaging and blocking, and a chat group's life from creation to dismissal. The interface keeps
 * no state; callers subscribe to each returned Observable for its result.
 */
package com.quaribex.mcatch.service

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
import io.reactivex.Observable

/**
 * The Chat operations the presenters call; ChatServiceImpl answers them through its repository.
 */
interface ChatService {

    /**
     * The page number travels as a String, as in the paged lists of HistoryService.
     */
    fun getMatchUserListData(page: String): Observable<MatchUserBean>

    fun getChatPawCount(): Observable<ChatPawBean>

    fun openChat(cuid: Int, cid: Int): Observable<OpenChatResultBean>

    fun getChatHistoryList(): Observable<List<ChatHistoryListBean>>

    /**
     * When MainActivity calls its presenter's getRongToken, it passes the stored user_id, username
     * and useravatar, and sends a missing name or avatar as an empty String.
     */
    fun getRongToken(uid: String, name: String, portraitUri: String): Observable<RongTokenBean>

    fun queryChatGroupNumber(groupId: Int): Observable<QueryChatGroupNumberBean>

    /**
     * Joining, renaming, kicking, quitting and dismissing a group all answer with the same
     * DismissChatGroupResultBean type; only createChatGroup has a result type of its own.
     */
    fun addUserChatGroup(addChatGroupEntity: AddChatGroupEntity): Observable<DismissChatGroupResultBean>

    fun dismissChatGroup(groupId: Int, userName: String): Observable<DismissChatGroupResultBean>

    fun changeChatGroup(groupId: Int, groupName: String, uids: String, userName: String): Observable<DismissChatGroupResultBean>

    /**
     * Several users go in one String each for uids and userNames; this interface does not fix how
     * they are joined.
     */
    fun kickOutGroupChat(groupId: Int, userNames: String, uids: String, userName: String): Observable<DismissChatGroupResultBean>

    fun getChatFriendList(): Observable<List<ChatHistoryListBean>>

    fun quitGroup(groupId: Int, uids: String, userNames: String, userName: String): Observable<DismissChatGroupResultBean>

    fun createChatGroup(groupName: String, uids: String, userName: String): Observable<CreateGroupResultBean>

    fun canMessage(cuid: Int): Observable<CanMessageBean>

    fun blackUser(userId: String, blackUserId: String): Observable<BlackUserBean>

    fun checkUserStatus(uid: String, cuid: String): Observable<CheckUserStatusBean>
}
