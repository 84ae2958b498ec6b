/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib.model;

/** The body of a message (text, image, voice...); each kind is a subclass. */
public abstract class MessageContent {
}
