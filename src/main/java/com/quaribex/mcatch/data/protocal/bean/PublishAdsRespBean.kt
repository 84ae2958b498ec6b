package com.quaribex.mcatch.data.protocal.bean

/**
 * Answer to publishing an ad: cid is the id of the new ad.
 */
data class PublishAdsRespBean(var cid: String = "")
