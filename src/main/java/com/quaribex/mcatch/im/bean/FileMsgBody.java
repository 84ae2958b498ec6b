/*
 * File bubble body with Java getters and setters. ChatAdapter shows only displayName in the
 * bubble. The strings start empty and size starts at 0, so a body that was never filled in shows a
 * blank name.
 */
package com.quaribex.mcatch.im.bean;

/** A file bubble: the file's local path, shown name and size in bytes. */
public class FileMsgBody extends MsgBody {

    private String localPath = "";
    private String displayName = "";
    private long size;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
