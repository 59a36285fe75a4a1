package com.evterio.jinriyangcheng.service.log.channel;

import com.evterio.base.service.log.channel.IChannelReport;

/**
 * Registered for IChannelReport, which has no members.
 */
public class ChannelReport implements IChannelReport {
}
