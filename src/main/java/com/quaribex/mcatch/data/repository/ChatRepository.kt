/*
 * Wraps the chat backend endpoints as RxJava Observables that callers subscribe to. Most methods
 * follow one path: get the RetrofitFactory singleton, create a CatchApi proxy, build the request
 * parameters inside an Encryption.encryption block with put calls, then pass the response through
 * convert. getRongToken and blackUser instead use RetrofitFactory1 and pass their arguments
 * directly, with no encryption block and no convert. The class keeps no fields, so calls share no
 * state and can be made in any order.
 */
package com.quaribex.mcatch.data.repository

import com.bribenex.base.data.net.RetrofitFactory
import com.bribenex.base.data.net.RetrofitFactory1
import com.bribenex.base.ext.convert
import com.bribenex.base.utils.Encryption
import com.quaribex.mcatch.data.api.CatchApi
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
import javax.inject.Inject

//集中管理数据的地方
class ChatRepository @Inject constructor(){

    //匹配用户列表
    fun getMatchUserListsData(page: String): Observable<MatchUserBean> {
        // A new CatchApi proxy is created on every call rather than cached in this repository.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getMatchUserListsData(
                Encryption.encryption {
                    // An empty page string leaves the page key out of the request entirely instead
                    // of sending an empty value.
                    if (page.isNotEmpty()){
                        put("page",page)
                    }
                }
            )
            .convert()
    }


    //聊天爪子的数量
    fun getOpenChatPawCount(): Observable<ChatPawBean> {
        // The encryption block is empty, so the request carries only whatever
        // Encryption.encryption adds on its own.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getMessageChatPaw(Encryption.encryption {
            })
            .convert()
    }


    //用户开始聊天
    fun openChat(cuid:Int,cid:Int): Observable<OpenChatResultBean> {
        // The cuid key is always sent; cid is sent only when it is non-zero.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .openChat(Encryption.encryption {
                put("cuid", cuid)
                // Zero means "no cid": openChat(5, 0) sends only cuid=5, while openChat(5, 7)
                // sends cuid=5 and cid=7.
                if (cid != 0) {
                    put("cid", cid)
                }
            })
            .convert()
    }


    //获取聊天历史列表
    fun getChatHistoryList(): Observable<List<ChatHistoryListBean>> {
        // Returns the same bean list type as getChatFriendList, but from a different endpoint.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getChatHistoryList(Encryption.encryption {
            })
            .convert()
    }


    //获取融云token
    fun getRongToken(uid: String,name:String,portraitUri:String): Observable<RongTokenBean> {
        // Goes through RetrofitFactory1 with plain arguments, so this response is returned without
        // convert.
        return RetrofitFactory1.getInstance().create(CatchApi::class.java)
            .getRongToken(uid,name,portraitUri)
    }


    //查询群聊人数
    fun queryChatGroupNumber(groupId: Int): Observable<QueryChatGroupNumberBean> {
        // The group id is sent as an Int under the key groupId.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .queryChatGroupNumber(
                Encryption.encryption {
                    put("groupId",groupId)
                }
            ).convert()
    }


    //用户添加自己的好友群聊
    fun addUserChatGroup(addChatGroupEntity:AddChatGroupEntity): Observable<DismissChatGroupResultBean> {
        // All five entity fields are copied into the request unchanged, and none is checked for
        // null or empty here.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .addChatGroupUser(Encryption.encryption { 
                put("groupId",addChatGroupEntity.groupId)
                put("uids",addChatGroupEntity.uids)
                put("userNames",addChatGroupEntity.userNames)
                put("userName",addChatGroupEntity.userName)
                put("groupName",addChatGroupEntity.groupName)
            }).convert()
    }



    //解散群聊
    fun dismissChatGroup(groupId:Int,userName:String): Observable<DismissChatGroupResultBean> {
        // Returns the same result bean type as the add, rename, kick-out and quit calls.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .dismissChatGroup(Encryption.encryption {
                put("groupId",groupId)
                put("userName",userName)
            }).convert()
    }


    //修改群聊名称
    fun changeChatGroup(groupId:Int,groupName:String,uids:String,userName:String): Observable<DismissChatGroupResultBean>{
        // The uids and userName values are sent alongside the new name; this method does not split
        // or validate the uids string.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .changeChatGroupName(Encryption.encryption { 
                put("groupId",groupId)
                put("groupName",groupName)
                put("uids",uids)
                put("userName",userName)
            }).convert()
    }


    //踢出当前群聊中的某位或者多位对象
    fun kickOutGroupChat(groupId:Int,userNames:String,uids:String,userName:String): Observable<DismissChatGroupResultBean> {
        // The userNames and uids values are passed as single strings, whatever format the caller
        // uses to list several people.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .kickOutGroupChat(Encryption.encryption {
                put("groupId",groupId)
                put("userNames",userNames)
                put("uids",uids)
                put("userName",userName)
            }).convert()
    }


    //聊天好友列表
    fun getChatFriendList():Observable<List<ChatHistoryListBean>>{
        // Like getChatHistoryList, this builds an empty parameter block and yields a list of
        // ChatHistoryListBean.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .getChatFriendList(Encryption.encryption { 

            }).convert()
    }


    //创建聊天群
    fun createGroupRoom(groupName:String, uids:String , userName:String):Observable<CreateGroupResultBean>{
        // No group id is sent, because the group does not exist yet; its result comes back as
        // CreateGroupResultBean.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .createGroupRoom(Encryption.encryption { 
                put("groupName",groupName)
                put("uids",uids)
                put("userName",userName)
            }).convert()
    }


    //退出群聊
    fun quitGroup(groupId:Int,uids:String,userNames:String,userName:String):Observable<DismissChatGroupResultBean>{
        // Sends the same four keys as kickOutGroupChat but calls the quitGroup endpoint.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .quitGroup(Encryption.encryption{
                put("groupId",groupId)
                put("uids",uids)
                put("userNames",userNames)
                put("userName",userName)
            }).convert()
    }


    //查询用户是否能够聊天
    fun canMessage(cuid:Int): Observable<CanMessageBean>{
        // Only the target user's cuid is sent, as an Int.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .userCanMessage(
                Encryption.encryption {
                    put("cuid",cuid)
                }
            ).convert()
    }


    //将用户加入黑名单
    fun blackUser(userId:String,blackUserId:String): Observable<BlackUserBean>{
        // Like getRongToken, this goes through RetrofitFactory1 with raw string ids, and its
        // Observable is returned without convert.
        return RetrofitFactory1.getInstance().create(CatchApi::class.java).blackUser(
            userId,blackUserId
        )
    }

    //查询用户状态
    fun checkUserStatus(uid:String,cuid:String): Observable<CheckUserStatusBean> {
        // Unlike canMessage, both ids are sent here, and both are strings.
        return RetrofitFactory.getInstance().create(CatchApi::class.java)
            .checkUserStatus(Encryption.encryption {
                put("uid",uid)
                put("cuid",cuid)
            }).convert()
    }

}
