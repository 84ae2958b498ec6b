/*
 * Shows one image full screen: the image address passed under the "url" extra is loaded by Glide,
 * fit-centered, into a GestureImageView, and tapping that view closes the activity through
 * finishAfterTransition so any shared-element transition plays in reverse.
 */
package com.quaribex.mcatch.ui.home

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bribenex.base.widgets.gestureview.views.GestureImageView
import com.quaribex.mcatch.R

class BigPictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_big_picture)
        val opeions = RequestOptions().fitCenter()
        val url = intent.getStringExtra("url")
        Glide.with(this)
            .load(url)
            .apply(opeions)
            .into(findViewById<GestureImageView>(R.id.mProfileBigImgVP))

        findViewById<GestureImageView>(R.id.mProfileBigImgVP).setOnClickListener {
            finishAfterTransition()
        }
    }
}
