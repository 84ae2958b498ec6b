/*
 * Mutable data class for one album entry's id, URL, introduction and Long c_time.
 */
package com.quaribex.mcatch.data.protocal.entity

data class AlbumModel(var id: String, var url: String,
                      var introduction: String, var c_time: Long)
