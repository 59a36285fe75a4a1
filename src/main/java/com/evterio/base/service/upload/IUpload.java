package com.evterio.base.service.upload;

/**
 * Uploads service, known to the service locator by name; the app uses none of its members.
 */
public interface IUpload {
}
