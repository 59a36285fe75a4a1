package com.evterio.base.service.log.channel;

/**
 * Channel reports service, known to the service locator by name; the app uses none of its members.
 */
public interface IChannelReport {
}
