package com.evterio.base.service.thirdlogin;

/**
 * Third-party login service, known to the service locator by name; the app uses none of its members.
 */
public interface IThirdLogin {
}
