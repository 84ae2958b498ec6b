/*
 * Fetches paged history lists from the CatchApi service, one method per list. Each method fills a
 * parameter block given to Encryption.encryption, passes the result to the matching CatchApi call
 * on a service created through RetrofitFactory, and returns that call's Observable after
 * convert(). The class holds no fields and creates the service anew on every call, so calls share
 * no state and need no particular order.
 */
package com.quaribex.mcatch.data.repository

import com.bribenex.base.data.net.RetrofitFactory
import com.bribenex.base.ext.convert
import com.bribenex.base.utils.Encryption
import com.quaribex.mcatch.data.api.CatchApi
import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserListBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean

import io.reactivex.Observable

import javax.inject.Inject

class HistoryRepository @Inject constructor() {

    /**
     * Sends cid and page unconditionally, so an empty page still goes out as a page key, unlike
     * the other methods here.
     */
    fun getLookMeUserList(cid: String, page: String): Observable<LookMeUserListBean> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java).getLookMeUserList(Encryption.encryption {
            put("cid", cid)
            put("page", page)
        }).convert()
    }

    fun getLookMeUserCardList(page: String): Observable<LookMeUserCardListBean> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java).getLookMeUserCardList(Encryption.encryption {
            // page is a non-null String, so this test only skips the empty string: with page "" no
            // page key is added, with page "2" it sends page=2.
            if (!page.isNullOrEmpty()) {
                put("page", page)
            }
        }).convert()
    }

    fun getMeLookUserFootList(page: String): Observable<MeLookUserFootBean> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java).getMeLookUserFootList(Encryption.encryption {
            if (!page.isNullOrEmpty()) {
                put("page", page)
            }
        }).convert()
    }

    fun getLookMeUserFootList(page: String): Observable<LookMeUserFootBean> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java).getLookMeUserFootList(Encryption.encryption {
            if (!page.isNullOrEmpty()) {
                put("page", page)
            }
        }).convert()
    }

    fun getMyBrowseUserRecodeList(page: String, type: String): Observable<MyBrowseUserRecodeListBean> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java).getMyBrowseUserRecodeList(Encryption.encryption {
            if (!page.isNullOrEmpty()) {
                put("page", page)
            }
            // type is added whether or not page was, so page "" with type "1" sends only type.
            put("type", type)
        }).convert()
    }

    fun getBrowseMeUserRecodeList(page: String, type: String): Observable<BrowseMeUserRecodeListBean> {
        return RetrofitFactory.getInstance().create(CatchApi::class.java).getBrowseMeUserRecodeList(Encryption.encryption {
            if (!page.isNullOrEmpty()) {
                put("page", page)
            }
            put("type", type)
        }).convert()
    }
}
