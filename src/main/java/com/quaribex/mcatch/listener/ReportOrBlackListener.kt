/*
 * Callback that receives a list position together with the matching CardListBean for
 * onReportOrBlack.
 */
package com.quaribex.mcatch.listener

import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean

interface ReportOrBlackListener {
    fun onReportOrBlack(position: Int, cardListBean: HomeUserListBean.ListBean.CardListBean)
}
