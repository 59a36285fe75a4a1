package com.evterio.base.http.retrofit.defaultimp;

/**
 * Result of a DefaultHttpManager request, delivered on the main thread: the response body, or the
 * error (a non-2xx answer or an I/O failure).
 */
public abstract class DefaultHttpCallback<T> {

    /**
     * Called only for a 2xx answer, at most once per request.
     */
    public abstract void handleResponse(T response);

    /**
     * For a non-2xx answer e is a retrofit2.HttpException; its code() gives the status.
     */
    public abstract void onResponseError(Throwable e);
}
