package com.evterio.jinriyangcheng.service.shortvideopublish;

import com.evterio.base.service.shortvideopublish.IShortVideoPublish;

/**
 * Registered for IShortVideoPublish, which has no members.
 */
public class ShortVideoPublishImpl implements IShortVideoPublish {
}
