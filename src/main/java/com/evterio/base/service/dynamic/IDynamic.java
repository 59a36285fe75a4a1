package com.evterio.base.service.dynamic;

/**
 * Dynamics (user posts) service, known to the service locator by name; the app uses none of its members.
 */
public interface IDynamic {
}
