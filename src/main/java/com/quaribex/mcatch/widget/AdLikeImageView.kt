/*
 * Draws one bitmap that slides horizontally by a fraction set from outside. The resource ID is
 * read from styled attributes at construction, and the bitmap is decoded whenever the size
 * changes. Each setFraction call redraws the bitmap at an offset derived from the screen width.
 */
package com.quaribex.mcatch.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bribenex.base.ext.getDp
import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R

class AdLikeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var size = getDp(40)
    private var mCurrentSize: Int? = null
    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmap: Bitmap? = null
    private var fraction = 0f
    private var isLeft = true

    private val imageResource: Int
    // 获取需要使用的图片资源ID
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdLikeImageView)
        // Reads the first attribute of the styleable as a resource ID, falling back to the like
        // icon when it is unset.
        imageResource = typedArray.getResourceId(0, R.mipmap.icon_like)
        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bitmap stays null until the first size change, so earlier draws skip the image.
        bitmap = BitmapFactory.decodeResource(resources, imageResource)
        val mWidth: Int = width
        val mHeight: Int = height
        mCurrentSize = if (mWidth > mHeight) mHeight else mWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both sides default to 40dp: under wrap_content the view is at most that size, while
        // exact sizes override it.
        val width: Int = resolveSize(size, widthMeasureSpec)
        val height: Int = resolveSize(size, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setFraction(mFraction: Float) {
        fraction = mFraction
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isLeft){
            bitmap?.let {
                // The x-offset grows from 0 to half the screen width; on a 1080px screen, fraction
                // 0.5 gives 270.
                canvas.drawBitmap(it, fraction * (context.getScreenWidth() / 2f), 0f, mPaint)
            }
        } else {
            bitmap?.let {
                // Starts at the right screen edge; fraction 1 puts the bitmap at half width.
                canvas.drawBitmap(it, context.getScreenWidth() - context.getScreenWidth() / 2f * fraction, 0f, mPaint)
            }
        }
    }
}
