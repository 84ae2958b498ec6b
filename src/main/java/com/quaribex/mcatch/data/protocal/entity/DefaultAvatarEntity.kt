/*
 * Wraps a list of UserDefaultAvatarBean items whose reference can be replaced.
 */
package com.quaribex.mcatch.data.protocal.entity

import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean

data class DefaultAvatarEntity(var avatars:List<UserDefaultAvatarBean>)
