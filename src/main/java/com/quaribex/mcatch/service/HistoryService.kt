/*
 * Declares the footprint and browse-record lists as RxJava Observables, each fetched one page at a
 * time with the page number passed as a String.
 */
package com.quaribex.mcatch.service

import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean
import io.reactivex.Observable

/**
 * The History operations the presenters call; HistoryServiceImpl answers them through its repository.
 */
interface HistoryService {

    fun getLookMeUserCardList(page: String): Observable<LookMeUserCardListBean>

    fun getMeLookUserFootList(page: String): Observable<MeLookUserFootBean>

    /**
     * The two browse-record lists take a second String, type, beside the page; the footprint and
     * card lists take the page alone.
     */
    fun getMyBrowseUserRecodeList(page: String, type: String): Observable<MyBrowseUserRecodeListBean>

    fun getBrowseMeUserRecodeList(page: String, type: String): Observable<BrowseMeUserRecodeListBean>

    fun getLookMeUserFootList(page: String): Observable<LookMeUserFootBean>
}
