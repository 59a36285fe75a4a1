package com.evterio.base.service.report;

/**
 * Reports service, known to the service locator by name; the app uses none of its members.
 */
public interface IReport {
}
