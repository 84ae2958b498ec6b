/*
 * Shows a bottom popup with Facebook, Twitter and close icons that shares a web link for either
 * the app or a single item. showPop stores the item id and category name, dims the activity,
 * animates the icons and then shows the window. The click handlers read those stored values later
 * to build the link. An empty id selects the app's own share page.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.bribenex.base.utils.AnimationUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.listener.FacebookShareManager
import com.quaribex.mcatch.listener.TwitterShareManager

class SharePopWindow(context: Context) :
    BasePopWindow(context, R.layout.layout_share_popwindow, null) {

    private var mShareFacebookIv: ImageView? = null
    private var mShareTwitterIv: ImageView? = null
    private var mCloseIv: ImageView? = null

    /**
     * Stays empty until showPop sets it. While it is empty, both share buttons link to the app
     * page rather than to an item page.
     */
    private var cid: String = ""
    /**
     * 分类名称
     */
    private var categoryName: String = ""

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context,view)
        mShareFacebookIv = view.findViewById(R.id.mShareFacebookIv)
        mShareTwitterIv = view.findViewById(R.id.mShareTwitterIv)
        mCloseIv = view.findViewById(R.id.mCloseIv)
        mShareFacebookIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Builds the link from the values stored by the last showPop call. For category
                // "Home Decor" and id "42", the link ends in ads/Home_Decor/42.html, with spaces
                // turned into underscores.
                val web = StringBuilder()
                when (cid) {
                    "" -> {
                        //首页分享的地址
                        web.append("https://www.share-site.example/")
                        web.append("share_app.html")
                    }
                    else -> {
                        //分享的内容地址
                        web.append("https://www.share-site.example/")
                        web.append("ads/")
                        web.append(categoryName.replace(" ", "_"))
                        web.append("/$cid.html")
                    }
                }
                FacebookShareManager.getInstance().shareBook(web.toString())
                dismiss()
            }
        })
        mShareTwitterIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val web = StringBuilder()
                when (cid) {
                    "" -> {
                        //首页分享的地址
                        web.append("https://www.share-site.example/")
                        web.append("share_app.html")
                    }
                    else -> {
                        //分享的内容地址
                        web.append("https://www.share-site.example/")
                        web.append("ads/")
                        web.append(categoryName.replace(" ", "_"))
                        web.append("/$cid.html")
                    }
                }
                // The context passed to the constructor must be an Activity, because it is cast
                // here for the Twitter share.
                TwitterShareManager.getInstance().shareTwitter(web.toString(),context as Activity)
                dismiss()
            }
        })
        mCloseIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    fun showPop(activity: Activity, view: View, cid: String, categoryName: String) {
        // These are stored before the window is shown, because the click handlers run later and
        // must build the link for this item.
        this.cid = cid
        this.categoryName = categoryName
        setBackgroundAlpha(activity,0.5f)
        // The !! assumes initView has already found these views.
        AnimationUtils.jumpAnim(mShareFacebookIv!!)
        AnimationUtils.jumpAnim(mShareTwitterIv!!)
        AnimationUtils.jumpAnim(mCloseIv!!)
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }
}
