package com.evterio.base.service.push;

/**
 * Push messages.
 */
public interface IPush {

    void init();
}
