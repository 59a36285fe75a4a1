package com.evterio.base.http.retrofit.defaultimp;

import com.evterio.base.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed request headers: the fields sorted by name, joined as "k=v&k=v", followed by the
 * timestamp, hashed with MD5.
 */
public class HeaderUtils {

    /**
     * For example, fields {b=2, a=1} with timestamp 100 sign "a=1&b=2&timestamp=100". Empty fields
     * sign just "timestamp=100".
     */
    public static Map<String, String> buildSignHeader(Map<String, String> fields, long timestamp) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts by String order, so uppercase comes before lowercase. A null key throws
        // NullPointerException, and a null value is appended as "null".
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("timestamp=").append(timestamp);
        Map<String, String> headers = new HashMap<>();
        // The header must carry the timestamp that was signed, so both come from this one
        // argument.
        headers.put("timestamp", String.valueOf(timestamp));
        headers.put("sign", MD5.Md5(text.toString()));
        return headers;
    }
}
