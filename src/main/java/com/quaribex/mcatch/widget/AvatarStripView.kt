package com.quaribex.mcatch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.quaribex.mcatch.R

/**
 * A row of overlapping avatars (the chat tab's matches strip): initDatas shows one avatar per
 * photo address, at most maxCount; an empty address shows the default avatar.
 */
class AvatarStripView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var maxCount = Int.MAX_VALUE

    init {
        orientation = HORIZONTAL
    }

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun initDatas(photos: List<*>) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        photos.take(maxCount).forEach { photo ->
            val avatar = inflater.inflate(R.layout.layout_avatar, this, false) as ImageView
            val url = photo?.toString().orEmpty()
            if (url.isEmpty()) {
                avatar.setImageResource(R.mipmap.avatar_default)
            } else {
                Glide.with(context.applicationContext).load(url).into(avatar)
            }
            addView(avatar)
        }
    }
}
