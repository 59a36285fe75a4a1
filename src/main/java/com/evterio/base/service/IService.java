package com.evterio.base.service;

/**
 * Service locator: hands out the implementation of a service interface. The app's subclass
 * assigns instance before the first getService call.
 */
public abstract class IService {

    /**
     * Set by the app's subclass. A getService call before that throws NullPointerException.
     */
    protected static IService instance;

    /**
     * Always returns the shared implementation and never asks for a new one.
     */
    public static <T> T getService(Class<T> service) {
        return instance.getServiceImpl(service);
    }

    /** The shared implementation of the service. */
    protected abstract <T> T getServiceImpl(Class<T> service);

    /** The shared implementation, or a new one when isNew is true. */
    protected abstract <T> T getServiceImpl(Class<T> clazz, boolean isNew);
}
