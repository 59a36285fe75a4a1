package com.evterio.base.service.shortvideopublish;

/**
 * Short-video publishing service, known to the service locator by name; the app uses none of its members.
 */
public interface IShortVideoPublish {
}
