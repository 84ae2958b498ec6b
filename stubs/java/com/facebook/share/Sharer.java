/*
 * Stand-in for the Facebook SDK (com.facebook.share.Sharer), a sign-in/share service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook.share;

/** Something that shares content; its result names the post made. */
public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
