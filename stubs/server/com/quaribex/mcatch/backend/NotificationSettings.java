// Part of a working in-memory replacement of the app's API server, written from the app's client code: a user's push / privacy switches.
package com.quaribex.mcatch.backend;

/**
 * The switches the settings screens read and set (as strings, like the app's bean): push for a new
 * match, message, like, visitor ("1" on, "2" off); who can message me (receive_message: "2" matches
 * and VIP, "1" anyone); online status ("1" shown, "2" hidden).
 */
public class NotificationSettings {
    public String match = "1";
    public String message = "1";
    public String like = "1";
    public String visitor = "1";
    public String receiveMessage = "2";
    public String onlineStatus = "1";
}
