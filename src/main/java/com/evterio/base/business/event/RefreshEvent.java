package com.evterio.base.business.event;

/**
 * Asks the visible list to scroll to the top and refresh.
 */
public class RefreshEvent {
}
