package com.evterio.jinriyangcheng.service.market;

import com.evterio.base.service.market.IMarket;

/**
 * Registered for IMarket, which has no members.
 */
public class MarketImpl implements IMarket {
}
