package com.evterio.base.service.market;

/**
 * App market service, known to the service locator by name; the app uses none of its members.
 */
public interface IMarket {
}
