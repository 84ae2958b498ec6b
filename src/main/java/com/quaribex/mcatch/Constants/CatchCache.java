/*
 * Holds process-wide mutable static state: unread flags and counts, the current user's profile,
 * the chosen default avatar and flags for prompting an avatar upload. Any code reads whatever
 * value was last assigned.
 */
package com.quaribex.mcatch.Constants;

import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean;
import com.quaribex.mcatch.data.protocal.bean.UnreadBean;
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean;

public class CatchCache {
    public static boolean IS_UNREAD = false;
    public static boolean IS_SHOW_HOME_CARD_NO_AVATAR = false;     //首页滑卡是否提示用户上传头像
    public static boolean IS_SHOW_ADS_DETAIL_NO_AVATAR = false;     //帖子详情是否提示用户上传头像（评论，转发）
    public static boolean IS_SHOW_SEND_MSG_NO_AVATAR = false;   // 聊天是否提示用户上传头像
    public static UnreadBean unreadBean;
    public static int unReadCount = 0;
    public static PersonalProfileBean personalProfileBean;  //用户资料
    /**
     * Set by UserDefaultAvatarAdapter when an avatar is tapped.
     */
    public static UserDefaultAvatarBean userDefaultAvatarBean;
    public static final String ACTION_NOTIFICATION_CLICK = "com.ACTION_NOTIFICATION_CLICK";
    public static boolean isMyVerify;

}
