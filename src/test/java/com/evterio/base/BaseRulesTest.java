package com.evterio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.evterio.AppTestBase;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.Notifier;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UtilsTools;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest extends AppTestBase {

    private HttpServer server;
    private String baseUrl;
    /** What the server last received: method, query, content type, sign header, body. */
    private final Map<String, String> seen = Collections.synchronizedMap(new HashMap<String, String>());

    @Before
    public void setUp() throws Exception {
        RippleApi.getInstance().init(RuntimeEnvironment.getApplication(), "test");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("query", exchange.getRequestURI().getRawQuery());
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.put("sign", exchange.getRequestHeaders().getFirst("sign"));
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            seen.put("body", body.hasNext() ? body.next() : "");
            byte[] out = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void timeRules() {
        assertTrue(UtilsTools.compareTwoTime("2024-05-01 08:00:00", "2024-05-01 08:00:01"));
        assertFalse(UtilsTools.compareTwoTime("2024-05-01 08:00:01", "2024-05-01 08:00:00"));
        assertFalse(UtilsTools.compareTwoTime("2024-05-01 08:00:00", "2024-05-01 08:00:00"));

        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        assertEquals("刚刚", RelativeDateFormat.format(RelativeDateFormat.formatAll(now - 20 * 1000L)));
        assertEquals("5分钟前", RelativeDateFormat.format(RelativeDateFormat.formatAll(now - 5 * minute - 1000)));
        assertEquals("3小时前", RelativeDateFormat.format(RelativeDateFormat.formatAll(now - 3 * 60 * minute - 1000)));
        assertEquals("昨天", RelativeDateFormat.format(RelativeDateFormat.formatAll(now - 30 * 60 * minute)));
        assertEquals("3天前", RelativeDateFormat.format(RelativeDateFormat.formatAll(now - 3 * 24 * 60 * minute - 1000)));
        assertEquals("2020-01-02", RelativeDateFormat.format("2020-01-02 10:00:00"));
    }

    @Test
    public void decodeUrlInfo() {
        String url = "http://h5/liveDetails/detail.html?contentType=x&_id=42&type=imgText";
        assertEquals("42", UtilsTools.decodeUrlInfo(url, "_id="));
        // "type" comes without its '=' and must not match "contentType"
        assertEquals("imgText", UtilsTools.decodeUrlInfo(url, "type"));
        assertNull(UtilsTools.decodeUrlInfo(url, "docid="));
    }

    @Test
    public void httpManager() {
        DefaultHttpManager http = DefaultHttpManager.getInstance();

        Result get = new Result();
        http.callForStringData(1, baseUrl + "api/list?appCode=a", Collections.singletonMap("id", "7"), get);
        assertEquals(String.valueOf(get.error), "{\"code\":0}", get.await());
        assertEquals("GET", seen.get("method"));
        assertEquals("appCode=a&id=7", seen.get("query"));

        Result post = new Result();
        http.postJsonStringForData(2, baseUrl + "api/post", "{\"sid\":\"p1\"}", post);
        assertEquals("{\"code\":0}", post.await());
        assertEquals("POST", seen.get("method"));
        assertEquals("{\"sid\":\"p1\"}", seen.get("body"));
        assertTrue(seen.get("type").startsWith("application/json"));

        Result signed = new Result();
        http.postJsonStringForDataByHeader(Collections.singletonMap("sign", "abc"), baseUrl + "api/yzm", "{}", signed);
        assertEquals("{\"code\":0}", signed.await());
        assertEquals("abc", seen.get("sign"));
        Result unsigned = new Result();
        http.postJsonStringForDataByHeader(null, baseUrl + "api/yzm", "{}", unsigned);
        assertEquals("{\"code\":0}", unsigned.await());

        Result failed = new Result();
        http.postJsonStringForData(2, baseUrl + "api/fail", "{}", failed);
        assertNull(failed.await());
        assertEquals(500, ((HttpException) failed.error).code());
    }

    @Test
    public void playService() {
        String path = "http://127.0.0.1/stream.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PlayService service = RippleApi.getInstance().getPlayService();
        Music music = new Music();
        music.setId("m1");
        music.setPath(path);

        service.play(music);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(music, service.getPlayingMusic());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertTrue(music.isPlaying());
        assertEquals(1, shadowOf(notifications).size());

        service.playPause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        assertFalse(music.isPlaying());
        service.playPause();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertTrue(music.isPlaying());

        service.stop();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertFalse(music.isPlaying());
        Notifier.cancel();
        assertEquals(0, shadowOf(notifications).size());
    }

    /** Records the callback, which must come on the main thread. */
    private static class Result extends DefaultHttpCallback<String> {
        String body;
        Throwable error;
        boolean done;

        @Override
        public void handleResponse(String response) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            body = response;
            done = true;
        }

        @Override
        public void onResponseError(Throwable e) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            error = e;
            done = true;
        }

        String await() {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no callback", done);
            return body;
        }
    }
}
