/*
 * Wraps one page of Home users; each ListBean bundles the profile with its tags, photo wall,
 * answered questions and ads in nested lists. Most codes are strings while verify_status is an
 * Int, so comparisons must use the matching type: "0" for is_vip but the number 3 for
 * verify_status.
 */
package com.quaribex.mcatch.data.protocal.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One page of Home users (list and card modes). Codes are text: sex "0".."3", is_like "0"/"2" =
 * not liked, is_vip "0" = no, online_status "0" online / "1" offline / "2" hidden, seeking e.g.
 * "1,2", sexuality "1".."6"; verify_status 3 = photo verified; id is the id of the ad the user
 * was found through (null when none).
 */
data class HomeUserListBean(
    var list: MutableList<ListBean> = mutableListOf()
) {
    /**
     * id stays null when no ad led to the user, so callers must check it before use; user_id is
     * the user's own key. cardCount is a count kept as text and defaults to "0", and is_like
     * defaults to "0", which counts as not liked.
     */
    data class ListBean(
        var id: String? = null,
        var user_id: String = "",
        var nickname: String = "",
        var photo: String = "",
        var sex: String = "",
        var age: String = "",
        var city: String = "",
        var height: String = "",
        var ethnicity: String = "",
        var seeking: String = "",
        var sexuality: String = "",
        var introduction: String = "",
        var is_like: String = "0",
        var is_vip: String = "0",
        var online_status: String = "",
        var verify_status: Int = 0,
        var cardCount: String = "0",
        var labelList: MutableList<LabelListBean> = mutableListOf(),
        var albumList: MutableList<AlbumListBean> = mutableListOf(),
        var questionList: MutableList<QuestionListBean> = mutableListOf(),
        var cardList: MutableList<CardListBean> = mutableListOf()
    ) {
        /**
         * Unlike the label types of the browse records, a Home tag carries only its name and no
         * id.
         */
        data class LabelListBean(
            var name: String = ""
        )

        /** A photo-wall entry: picture url, its caption and upload time (unix seconds, text). */
        data class AlbumListBean(
            var url: String = "",
            var introduction: String = "",
            var c_time: String = "0"
        )

        /** A yes/no question and the user's answer: result "1" = yes, "2" = no. */
        data class QuestionListBean(
            var name: String = "",
            var result: String = ""
        )

        /**
         * One of the user's ads. Cards with a picture (hasPic == 1) use the picture layout
         * (item type 1), the others the text layout (item type 2). is_top "1" pinned, "2" pin
         * cancelled; pic_width_type "1" = 1:1, otherwise 16:9.
         */
        data class CardListBean(
            var id: String = "",
            var name: String = "",
            var title: String = "",
            var content: String = "",
            var picture: String = "",
            var hasPic: Int = 0,
            var pic_width_type: String = "",
            var sex: String = "",
            var age: String = "",
            var address: String = "",
            var browse_num: String = "",
            var share_num: String = "",
            var is_read: Int = 0,
            var is_top: String = ""
        ) : MultiItemEntity {
            /**
             * hasPic 1 gives 1, any other value gives 2; picture is not consulted, so an empty
             * picture with hasPic 1 still gets the picture layout.
             */
            override fun getItemType(): Int = if (hasPic == 1) 1 else 2
        }
    }
}
