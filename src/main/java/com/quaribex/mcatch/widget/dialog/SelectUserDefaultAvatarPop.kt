/*
 * A bottom popup that lists default avatars in an ExpandableListView with two groups built by
 * setData. setData splits the beans by type into map keys 0 and 1 and installs a new adapter. The
 * confirm button passes CatchCache.userDefaultAvatarBean to the callback and dismisses. setData
 * must run before any group is expanded, because the expand listener reads the adapter.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.FrameLayout

import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.UserDefaultAvatarAdapter
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean
import com.quaribex.mcatch.data.protocal.entity.DefaultAvatarEntity

class SelectUserDefaultAvatarPop(context: Context) : BasePopWindow(context,R.layout.dialog_user_default_avatar,R.style.bottom_translate_animation) {

    /**
     * LinkedHashMap keeps insertion order, so key 0 is the first group; the map is reused, and
     * each setData call overwrites both keys.
     */
    private var avatars: LinkedHashMap<Int, DefaultAvatarEntity>? = null
    private lateinit var userDefaultAvatarAdapter: UserDefaultAvatarAdapter
    private var mUserDefaultAvatarLv: ExpandableListView? = null
    private var avatarDataCallback: AvatarDataCallback? = null

    init {
        initView()
    }

    fun setData(defaultAvatars: List<UserDefaultAvatarBean>) {
        if (avatars == null) {
            avatars = LinkedHashMap()
        }
        val maleAvatarList = ArrayList<UserDefaultAvatarBean>()
        val femaleAvatarList = ArrayList<UserDefaultAvatarBean>()
        for (defaultAvatarBean in defaultAvatars) {
            // Only type "1" goes to the first list; any other value, including empty or unknown
            // types, goes to the second. For example, types 1, 2, 1 give two entries and one
            // entry.
            if (defaultAvatarBean.type == "1") {
                maleAvatarList.add(defaultAvatarBean)
            } else {
                femaleAvatarList.add(defaultAvatarBean)
            }
        }
        avatars!![0] = DefaultAvatarEntity(maleAvatarList)
        avatars!![1] = DefaultAvatarEntity(femaleAvatarList)
        userDefaultAvatarAdapter = UserDefaultAvatarAdapter(context, avatars)
        // If mUserDefaultAvatarLv was never assigned in initView, the safe call skips this and no
        // adapter is attached.
        mUserDefaultAvatarLv?.setAdapter(userDefaultAvatarAdapter)
    }


    override fun initView(context: Context, view: View) {
        mUserDefaultAvatarLv = view.findViewById<ExpandableListView>(R.id.mUserDefaultAvatarLv)
        mUserDefaultAvatarLv?.setGroupIndicator(null)
        // Keep only one group expanded at a time
        mUserDefaultAvatarLv?.setOnGroupExpandListener { groupPosition ->
            val groupCount = userDefaultAvatarAdapter.groupCount
            for(position in 0 until groupCount) {
                if (groupPosition != position) {
                    if (mUserDefaultAvatarLv!!.isGroupExpanded(groupPosition)) {
                        mUserDefaultAvatarLv!!.collapseGroup(position)
                    }
                }
            }
        }
        view.findViewById<Button>(R.id.mConfirmBtn).setOnClickListener {
            if (avatarDataCallback != null) {
                // Passes the globally cached selection, which may be null; if no callback is set,
                // confirm only dismisses.
                avatarDataCallback!!.onAvatarData(CatchCache.userDefaultAvatarBean)
            }
            dismiss()
        }

        view.findViewById<FrameLayout>(R.id.mContainerFl).setOnClickListener {
            dismiss()
        }
    }

    fun setOnAvatarDataCallback(avatarDataCallback: AvatarDataCallback) {
        this.avatarDataCallback = avatarDataCallback
    }

    fun showPop(view: View) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        setBackgroundAlpha(context as Activity, 0.5f)
        showAsDropDown(view)
    }

    interface AvatarDataCallback {
        fun onAvatarData(avatar: UserDefaultAvatarBean?)
    }
}
