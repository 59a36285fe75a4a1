package com.evterio.base.http.retrofit.defaultimp;

import com.evterio.base.onair.OnAirConsts;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Sends requests to absolute URLs and hands the response body as a string to the callback on the
 * main thread (Retrofit's Android platform calls back on the main looper). The type argument is
 * the request kind of each method: 1 = GET with query parameters, 2 = POST with a JSON body.
 */
public class DefaultHttpManager {

    /**
     * The charset makes OkHttp encode the JSON string as UTF-8 bytes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot build two
     * instances.
     */
    private static DefaultHttpManager instance;

    private final HttpService service;

    interface HttpService {
        /**
         * Retrofit rejects a null params map, or a null key or value in it, so pass an empty map
         * to send no parameters.
         */
        @GET
        Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);

        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    /**
     * publicUrl() is read only once, here. It must end in "/", or Retrofit's baseUrl throws.
     */
    private DefaultHttpManager() {
        // Every call passes an absolute URL, which replaces the base URL.
        service = new Retrofit.Builder()
                .baseUrl(OnAirConsts.publicUrl())
                .client(new OkHttpClient())
                .build()
                .create(HttpService.class);
    }

    public static synchronized DefaultHttpManager getInstance() {
        if (instance == null) {
            instance = new DefaultHttpManager();
        }
        return instance;
    }

    /** GET with the params as query parameters, appended to any query the URL already has. */
    public void callForStringData(int type, String url, Map<String, String> params, DefaultHttpCallback<String> callback) {
        enqueue(service.get(url, params), callback);
    }

    /** POST with a JSON body. */
    public void postJsonStringForData(int type, String url, String jsonBody, DefaultHttpCallback<String> callback) {
        enqueue(service.post(url, RequestBody.create(JSON, jsonBody)), callback);
    }

    /** POST with a JSON body and extra headers; null headers send none. */
    public void postJsonStringForDataByHeader(Map<String, String> headers, String url, String jsonBody, DefaultHttpCallback<String> callback) {
        RequestBody body = RequestBody.create(JSON, jsonBody);
        // Retrofit throws on a null @HeaderMap, so null headers pick the overload that has none.
        enqueue(headers == null ? service.post(url, body) : service.post(url, headers, body), callback);
    }

    /**
     * Every request ends in exactly one callback call: handleResponse or onResponseError.
     */
    private static void enqueue(Call<ResponseBody> call, final DefaultHttpCallback<String> callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx answer, such as 404 or 500, becomes an HttpException that carries the
                // code and the response.
                if (!response.isSuccessful()) {
                    callback.onResponseError(new HttpException(response));
                    return;
                }
                // string() decodes with the Content-Type charset, or UTF-8 when none is given, and
                // closes the body.
                String body;
                try {
                    // Retrofit has already buffered the body, so this reads no network.
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onResponseError(e);
                    return;
                }
                callback.handleResponse(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures, timeouts and cancelled calls arrive here.
                callback.onResponseError(t);
            }
        });
    }
}
