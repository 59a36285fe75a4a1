/*
 * Declares how an event collector is set up with a context, app code and company id, and how it
 * publishes CollectInfo events.
 */
package com.evterio.base.service.collect;

import android.content.Context;

public interface ICollect {
    void init(Context context, String appCode, String companyId);
    void publishEvent(CollectInfo collectInfo);
}
