/*
 * Picture or place body. ChatAdapter loads thumbUrl into the bubble and shows poi only for
 * LOCATION messages.
 */
package com.quaribex.mcatch.im.bean

/**
 * A picture bubble, also used for a place: the picture (thumbUrl: a local path or address) and,
 * for a place, its coordinates and name (poi).
 */
class ImageMsgBody : MsgBody() {
    var thumbUrl: String = ""
    var lat: Double = 0.0
    var lng: Double = 0.0
    var poi: String = ""
}
