/*
 * Forwards each browsing-history request to an injected HistoryRepository and returns its
 * Observable unchanged, with no paging logic or result shaping here. Page and type values pass
 * through as Strings. Dagger supplies the repository by field injection after it constructs the
 * class.
 */
package com.quaribex.mcatch.service.impl

import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean
import com.quaribex.mcatch.data.repository.HistoryRepository
import com.quaribex.mcatch.service.HistoryService
import io.reactivex.Observable
import javax.inject.Inject

class HistoryServiceImpl @Inject constructor() : HistoryService {

    /**
     * This field must be injected by Dagger before any method runs; otherwise access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var historyRepository: HistoryRepository

    override fun getLookMeUserCardList(page: String): Observable<LookMeUserCardListBean> {
        return historyRepository.getLookMeUserCardList(page)
    }

    override fun getMeLookUserFootList(page: String): Observable<MeLookUserFootBean> {
        return historyRepository.getMeLookUserFootList(page)
    }

    /**
     * page and type are both Strings passed through in order, so swapping them compiles without
     * error.
     */
    override fun getMyBrowseUserRecodeList(page: String, type: String): Observable<MyBrowseUserRecodeListBean> {
        return historyRepository.getMyBrowseUserRecodeList(page, type)
    }

    override fun getBrowseMeUserRecodeList(page: String, type: String): Observable<BrowseMeUserRecodeListBean> {
        return historyRepository.getBrowseMeUserRecodeList(page, type)
    }

    override fun getLookMeUserFootList(page: String): Observable<LookMeUserFootBean> {
        return historyRepository.getLookMeUserFootList(page)
    }
}
