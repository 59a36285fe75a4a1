package com.evterio.base.service.interact;

/**
 * Likes and counts of content. Callbacks run on the main thread.
 */
public interface IInteract {

    /** Adds increment to the count named by info.countType; the callback may be null. */
    void addOneCount(SupportInfo info, int increment, SupportCallback callback);

    /**
     * The result arrives through the callback on the main thread.
     */
    void addSupportNew(SupportInfo info, SupportCallback callback);

    void cancelSupportNew(SupportInfo info, SupportCallback callback);

    /** Asks whether the user likes docId, and its like count (supportStatus). */
    void checkSupport(String docId, SupportCallback callback);
}
