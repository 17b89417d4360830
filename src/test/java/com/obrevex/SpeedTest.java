/*
 * Covers the two ways the SDK starts, covers play, pause and speed updates on the on-screen label,
 * and checks two helpers: NetUtil.buildQuery and SpeedConverter. A local HttpServer serves the
 * remote config. Its handler saves the raw query and answers with the status and body fields as
 * they are at request time, so each test sets both before calling init. Remote tests call waitFor,
 * which sleeps and idles the main looper until the label appears, for at most 500 rounds of 10 ms.
 */
package com.obrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obrevex.net.NetUtil;
import com.obrevex.speed.SpeedConverter;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.speedlib.api.InitConfigCallback;
import com.obrevex.speedlib.bean.SpeedBean;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    private HttpServer server;
    private String lastQuery;
    private int status;
    private String body;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        // Port 0 lets the system pick a free port. callback reads the chosen port back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length must be the exact byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 frees the port at once. The failure test calls it early, and
        // calling it again here is harmless.
        server.stop(0);
    }

    private InitConfigCallback callback(final String path) {
        return new InitConfigCallback() {
            @Override
            public String getConfigUrl() {
                return "http://127.0.0.1:" + server.getAddress().getPort() + path;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new LinkedHashMap<>();
                // The "&" inside the value checks that the SDK encodes parameters before sending
                // them.
                params.put("game", "a&b");
                return params;
            }
        };
    }

    private static SpeedBean bean(int type, boolean overlay) throws Exception {
        return new SpeedBean(new JSONObject().put("type", type).put("overlay", overlay));
    }

    @Test
    public void remoteConfigStartsSdkWithLabel() throws Exception {
        status = 200;
        body = "{\"data\":{\"type\":1,\"overlay\":true}}";
        final Activity activity = TestSupport.newActivity();
        AiShouYou.init(activity, callback("/config"));
        TestSupport.waitFor(() -> TestSupport.overlay(activity) != null);
        // The raw query has no leading "?", and the "&" in the value arrives as %26.
        assertEquals("game=a%26b", lastQuery);
        assertEquals(1, AiShouYou.getSpeedBean().type);
        // With type 1 and overlay true the label appears, showing "x" and the current speed, which
        // resetSdk set to 1.
        assertEquals("x1", TestSupport.overlay(activity).getText().toString());
    }

    @Test
    public void remoteConfigFailuresKeepTheBeanAndStillStart() throws Exception {
        // status, body, path; the last case runs after the server has stopped
        String[][] cases = {{"200", "not json", "/config"}, {"200", "{\"code\":0}", "/config"},
                {"500", "{\"data\":{\"type\":1}}", "/config"}, {"200", "", "/config"}};
        for (int i = 0; i < cases.length; i++) {
            if (i == cases.length - 1) {
                server.stop(0);
            }
            TestSupport.resetSdk();
            SpeedBean before = bean(2, true);
            AiShouYou.setSpeedBean(before);
            status = Integer.parseInt(cases[i][0]);
            body = cases[i][1];
            final Activity activity = TestSupport.newActivity();
            AiShouYou.init(activity, callback(cases[i][2]));
            TestSupport.waitFor(() -> TestSupport.overlay(activity) != null);
            // The body text is passed as the message so a failure names its case.
            assertSame(cases[i][1], before, AiShouYou.getSpeedBean());
            assertNotNull(cases[i][1], TestSupport.overlay(activity));
        }
    }

    @Test
    public void beanStartsSdkOncePerProcess() throws Exception {
        Activity activity = TestSupport.newActivity();
        // A type 3 bean shows no label.
        AiShouYou.init(activity, bean(3, true));
        assertNull(TestSupport.overlay(activity));

        Activity finishing = TestSupport.newActivity();
        finishing.finish();
        AiShouYou.FreeApi.init(finishing, bean(1, true));
        assertNull(TestSupport.overlay(finishing));

        AiShouYou.FreeApi.init(activity, bean(2, true));
        // The label reads "x1" even with a type 2 bean, because its number comes from mSpeed and
        // not from the type.
        assertEquals("x1", TestSupport.overlay(activity).getText().toString());

        Activity later = TestSupport.newActivity();
        AiShouYou.init(later, bean(1, true));
        // After a successful start, a later init on another activity adds no label.
        assertNull(TestSupport.overlay(later));

        TestSupport.resetSdk();
        AiShouYou.init(later, bean(1, false));
        AiShouYou.init(later, bean(1, true));
        // The first call starts the SDK without a label, and the second call is ignored, so that
        // bean's overlay flag is never applied.
        assertNull("started without the label", TestSupport.overlay(later));

        TestSupport.resetSdk();
        Field field = AiShouYou.class.getDeclaredField("RUNTIMES");
        field.setAccessible(true);
        String[] runtimes = (String[]) field.get(null);
        // RUNTIMES is a static array shared with later tests. With its first entry replaced, init
        // still starts and shows the label, and the finally block restores the entry.
        runtimes[0] = "missing";
        try {
            AiShouYou.init(later, bean(1, true));
            assertEquals("x1", TestSupport.overlay(later).getText().toString());
        } finally {
            runtimes[0] = "aspruntime";
        }
    }

    @Test
    public void playPauseAndSetSpeed() throws Exception {
        Activity activity = TestSupport.newActivity();
        // mSpeed is set before init, so the label shows 3 once play begins.
        AiShouYou.mSpeed = 3;
        AiShouYou.init(activity, bean(1, true));
        AiShouYou.FreeApi.playSpeed(activity);
        assertTrue(AiShouYou.mIsPlaying);
        assertEquals("x3", TestSupport.overlay(activity).getText().toString());
        // A second play call does not toggle: the SDK stays in the playing state.
        AiShouYou.FreeApi.playSpeed(activity);
        assertTrue(AiShouYou.mIsPlaying);
        AiShouYou.FreeApi.pauseSpeed(activity);
        assertFalse(AiShouYou.mIsPlaying);
        // Pausing keeps the label at the last speed.
        assertEquals("x3", TestSupport.overlay(activity).getText().toString());
        AiShouYou.FreeApi.setSpeed(activity, 1.5f);
        // Whole speeds drop the ".0", as in "x3", but fractions keep their digits, as in "x1.5".
        assertEquals("x1.5", TestSupport.overlay(activity).getText().toString());
    }

    @Test
    public void queryIsEncodedInOrder() {
        Map<String, String> params = new LinkedHashMap<>();
        // An empty map gives no "?" at all.
        assertEquals("", NetUtil.buildQuery(params));
        params.put("name", "速 度");
        params.put("a=b", "1&2");
        // Pairs follow map order. Spaces become "+", non-ASCII text becomes UTF-8 percent escapes,
        // and "=" and "&" are escaped in both keys and values.
        assertEquals("?name=%E9%80%9F+%E5%BA%A6&a%3Db=1%262", NetUtil.buildQuery(params));
    }

    @Test
    public void levelBelowOneRunsAtOne() {
        // Levels below one are clamped up to 1. Level 3 passes through unchanged.
        assertEquals(1f, SpeedConverter.convert(0), 0f);
        assertEquals(3f, SpeedConverter.convert(3), 0f);
    }
}
