package com.evterio.jinriyangcheng.service.publish;

import com.evterio.base.service.publish.IPublish;

/**
 * Publishing state. The editors that publish are outside this app's screens, so nothing is ever
 * publishing here.
 */
public class PublishImpl implements IPublish {

    /**
     * Built when the class loads; the private constructor keeps this the only instance, so
     * getInstance never returns null.
     */
    private static final PublishImpl INSTANCE = new PublishImpl();

    private PublishImpl() {
    }

    public static PublishImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPublishing() {
        return false;
    }
}
