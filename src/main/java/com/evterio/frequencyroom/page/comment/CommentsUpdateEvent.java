/*
 * EventBus message; the detail screen posts type 1 after a comment is sent.
 */
package com.evterio.frequencyroom.page.comment;

public class CommentsUpdateEvent {
    public int type;

}
