/*
 * ChatAdapter uses READ to pick the marker layout and LOCATION to show the place row; other kinds
 * are drawn by their body class.
 */
package com.quaribex.mcatch.im.bean

/**
 * The kind of a bubble in the chat room: a message kind, or READ for the marker that says how far
 * the other side has read.
 */
enum class MsgType {
    TEXT,
    IMAGE,
    AUDIO,
    FILE,
    LOCATION,
    READ
}
