/*
 * Sets up the app at startup: analytics on the main thread, then one background thread that builds
 * the OSS client, starts Fresco, Twitter, push and the RongIM SDK, stores the network country code
 * and fills the local goods table. At the end of that thread, the RongIM connect is posted back to
 * the main thread. RongIM gets user and group details from this class through two providers. Each
 * provider returns a default object at once and later refreshes RongIM's cache when a network
 * lookup finishes.
 */
package com.quaribex.mcatch.app

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import code.shiming.com.imageloader471.ImageLoader
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.facebook.drawee.backends.pipeline.Fresco
import com.flurry.android.FlurryAgent
import com.bribenex.base.common.BaseApplication
import com.bribenex.base.common.BaseConstant
import com.bribenex.base.utils.SPUtil
import com.twitter.sdk.android.core.Twitter
import com.quaribex.mcatch.adapter.RongMessageItemProvider
import com.quaribex.mcatch.data.repository.ChatRepository
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.im.util.LogUtil
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

class AMixyApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // 埋点
        FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY")

        // Everything in this thread runs after onCreate has returned, so other code cannot assume
        // OSS, Fresco or RongIM are ready as soon as the app starts.
        Thread {
            // 初始化OSS
            val provider = OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET")
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000  // 连接超时，15秒
            conf.socketTimeout = 15 * 1000  // Socket超时，15秒
            conf.maxConcurrentRequest = 5  // 最大并发请求数，5个
            conf.maxErrorRetry = 2  // 失败后最大重试次数，2次
            OSSLog.enableLog()
            // The client goes into the shared BaseConstant.oss field for the rest of the app. The
            // conf gets BaseConstant.OSS_HOST as ipWithHeader before it is passed in.
            BaseConstant.oss = OSSClient(context, BaseConstant.OSS_ENDPOINT, provider, conf.apply { ipWithHeader = BaseConstant.OSS_HOST })

            //初始化fresco
            Fresco.initialize(this@AMixyApp)

            // 初始化twitter
            Twitter.initialize(this)

            // 推送使用FCM
            val config = PushConfig.Builder()
            RongPushClient.setPushConfig(
                    config
                            .enableFCM(true)
                            .build()
            )

            // IM初始化
            RongIM.init(this, "YOUR_RONG_APP_KEY")
            RongIM.registerMessageTemplate(RongMessageItemProvider())
            // Status changes are only logged; nothing reconnects or reacts here.
            RongIM.setConnectionStatusListener {
                LogUtil.d("融云连接状态改变$it")
            }
            // RongIM calls this for any user it has no info for. The answer comes from
            // findUserById, whose result is at first only the id.
            RongIM.setUserInfoProvider(object : RongIM.UserInfoProvider {
                override fun getUserInfo(userId: String): UserInfo {
                    return findUserById(userId)
                }
            }, true)
            // Group lookups go through queryGroupInfoById in the same way, with a fixed name until
            // the request returns.
            RongIM.setGroupInfoProvider(object : RongIM.GroupInfoProvider {
                override fun getGroupInfo(groupId: String): Group {
                    return queryGroupInfoById(groupId)
                }
            }, true)

            // 国家代码
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // networkCountryIso can be an empty string, for example with no network, and an empty
            // string is stored as is. Otherwise it is upper-cased, so "us" is saved as "US".
            val countryCode = telephonyManager.networkCountryIso
            SPUtil.putString("com.mixy.country.iso.code", countryCode.toUpperCase())

            // 初始化商品列表
            val goodsDao = CatchDatabase.getInstance(this@AMixyApp).goodsDao
            val goodsList = goodsDao.queryAllGoods()
            // The rows are added only when the table is null or empty. If even one row exists,
            // none are inserted, so restarts never create duplicates.
            if (null == goodsList || goodsList.isEmpty()) {
                goodsDao.insertGoods(PurchaseEntity("mixy_coin_100", "100 coins", 6.99, "100 coins"))
                goodsDao.insertGoods(PurchaseEntity("mixy_coins_200", "200 coins", 11.99, "200 coins"))
                goodsDao.insertGoods(PurchaseEntity("mixy_coins_300", "300 coins", 14.99, "300 coins"))
                goodsDao.insertGoods(PurchaseEntity("mixy_coins_500", "500 coins", 20.99, "500 coins"))
                goodsDao.insertGoods(PurchaseEntity("mixy_coins_1000", "1000 coins", 38.99, "1000 coins"))
                goodsDao.insertGoods(PurchaseEntity("mixy_coins_2000", "2000 coins", 62.99, "2000 coins"))
                goodsDao.insertGoods(PurchaseEntity("mixy_vip_1m", "Mixy VIP 1 Month", 10.99, "1mVip"))
                goodsDao.insertGoods(PurchaseEntity("mixy_vip_3m", "Mixy VIP 3 Months", 20.99, "3mVip"))
                goodsDao.insertGoods(PurchaseEntity("mixy_vip_6m", "Mixy VIP 6 Months", 34.99, "6mVip"))
            }

            // 融云connect
            Handler(Looper.getMainLooper()).post {
                val token = SPUtil.getString("rong_token", "")
                if (!token.isNullOrEmpty()) {
                    RongIM.connect(token, object : RongIMClient.ConnectCallback() {
                        override fun onSuccess(userId: String?) {
                            LogUtil.d("Rong Token Incorrect")
                        }

                        override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                            LogUtil.d("Rong Token Incorrect")
                        }

                        override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
                            LogUtil.d("onDatabaseOpened")
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Frees the image loader's in-memory cache; its other state is left as is.
     */
    override fun onLowMemory() {
        super.onLowMemory()

        ImageLoader.getInstance().clearMemoryCache(applicationContext)
    }

    @SuppressLint("CheckResult")
    fun findUserById(userId: String): UserInfo {
        val meService = MeServiceImpl()
        meService.meRepository =
                MeRepository()
        meService.getPersonalProfileData(userId.toInt(), 0)
                .subscribe(
                        {
                            val name = it.nickname
                            val uri = Uri.parse(it.photo)
                            val userInfo = UserInfo(userId, name, uri)
                            RongIM.getInstance().refreshUserInfoCache(userInfo)
                        },
                        Throwable::printStackTrace
                )
        return UserInfo(userId, userId, Uri.parse(""))
    }

    @SuppressLint("CheckResult")
    fun queryGroupInfoById(groupId: String): Group {
        val chatService = ChatServiceImpl()
        chatService.chatRepository =
                ChatRepository()
        chatService.queryChatGroupNumber(groupId.toInt())
                .subscribe(
                        {
                            val groupName = it.group_name
                            val uri = Uri.parse("")
                            val group = Group(groupId, groupName, uri)
                            RongIM.getInstance().refreshGroupInfoCache(group)
                        }, {

                }
                )
        return Group(groupId, "Group", Uri.parse(""))
    }
}
