package com.evterio.usercenter.dynamicservice;

import com.evterio.base.service.dynamic.IDynamic;

/**
 * Registered for IDynamic, which has no members.
 */
public class DynamicImpl implements IDynamic {
}
