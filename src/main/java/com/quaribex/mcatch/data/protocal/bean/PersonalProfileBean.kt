/*
 * Holds a full profile with nested lists of tags, photos, answers and ads, and every nested type
 * implements Serializable too. Java serialization needs this for the whole object graph: a nested
 * type without it would make serializing a profile with a non-empty list throw
 * NotSerializableException. Unlike the Home list rows, user_id, is_vip, verify_status,
 * online_status and is_like are Ints here, so values taken from a HomeUserListBean must be
 * converted. The default lists come from mutableListOf, which builds an ArrayList, so an empty
 * profile still serializes.
 */
package com.quaribex.mcatch.data.protocal.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A user's full profile (my own on the Me tab, another user's on the profile screen).
 * Codes: sex "0".."3", sexuality "1".."6", seeking e.g. "1,2"; is_vip 1 = VIP, end_time the VIP
 * end date as text; verify_status 1 unverified, 2 pending, 3 verified, 4 failed; online_status 0
 * online, 1 offline, other = hidden; is_like 1 I liked, 2 liked me, 3 matched; fb_userid is empty
 * unless the account is linked to Facebook. Serializable so it can travel in an Intent.
 */
data class PersonalProfileBean(
    var user_id: Int = 0,
    var nickname: String = "",
    var photo: String = "",
    var email: String = "",
    var fb_userid: String = "",
    var sex: String = "",
    var age: String = "",
    var city: String = "",
    var height: String = "",
    var ethnicity: String = "",
    var sexuality: String = "",
    var seeking: String = "",
    var introduction: String = "",
    var is_vip: Int = 0,
    var end_time: String = "",
    var verify_status: Int = 0,
    var online_status: Int = 0,
    var is_like: Int = 0,
    var label_ids: MutableList<LabelIdsBean> = mutableListOf(),
    var album: MutableList<AlbumBean> = mutableListOf(),
    var questionList: MutableList<QuestionListBean> = mutableListOf(),
    var cardList: MutableList<CardListBean> = mutableListOf()
) : Serializable {

    /** A tag: id is the system label id, name its text. */
    data class LabelIdsBean(
        var id: String = "",
        var name: String = ""
    ) : Serializable

    /** A photo-wall entry: picture url, caption, upload time (unix seconds as text). */
    data class AlbumBean(
        var id: String = "",
        var url: String = "",
        var introduction: String = "",
        var c_time: String = ""
    ) : Serializable

    /** A yes/no question and the answer: result "1" = yes, "2" = no. */
    data class QuestionListBean(
        var name: String = "",
        var result: String = ""
    ) : Serializable

    /**
     * One of the user's ads. Cards with a picture (hasPic == 1) use the picture layout (item
     * type 1), the others the text layout (item type 2). is_top "1" = pinned; pic_width_type "1" =
     * 1:1, otherwise 16:9.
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
    ) : MultiItemEntity, Serializable {
        /**
         * hasPic 1 gives 1; anything else gives 2, without looking at picture, so hasPic 0 with a
         * picture url still gets the text layout.
         */
        override fun getItemType(): Int = if (hasPic == 1) 1 else 2
    }
}
