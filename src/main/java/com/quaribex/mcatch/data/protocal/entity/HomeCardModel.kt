/*
 * Holds one profile card's data as Gson parses it from JSON. Annotated properties read snake_case
 * or list-named keys, such as "user_id" or "albumList". The nested lists carry albums, labels,
 * questions and cards.
 */
package com.quaribex.mcatch.data.protocal.entity

import com.google.gson.annotations.SerializedName

data class HomeCardModel (
    @SerializedName("user_id") var userId: Int = 0,
    var nickname: String,
    var photo: String,
    var sex: Int,
    var age: Int,
    @SerializedName("city_id") var cityId: Int = 0,
    var seeking: Int = 0,
    var sexuality: Int = 0,
    var height: String = "0",
    var ethnicity: String = "=0",
    @SerializedName("is_like") var isLike: Int = 0,
    @SerializedName("is_vip") var isVIP: Int = 0,
    var introduction: String = "",
    @SerializedName("online_status") var onlineStatus: Int = 0,
    @SerializedName("albumList") var albums: ArrayList<AlbumModel>,
    var cardCount: Int = 0,
    @SerializedName("labelList") var labels: ArrayList<TagModel>,
    @SerializedName("questionList") var questions: ArrayList<QuestionModel>,
    @SerializedName("cardList") var cards: ArrayList<CardModel>
)
