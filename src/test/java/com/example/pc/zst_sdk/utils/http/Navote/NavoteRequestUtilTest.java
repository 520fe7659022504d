/*
 * Drives NavoteRequestUtil's GET, POST, key-signed POST and upload calls against a MockWebServer,
 * whose address is passed in through the ProfileDo server property. The NavoteCallBack records
 * each callback as one line in calls, and an EventBus subscription records token-expiry events.
 * Tests wait on the size of the list and then compare its lines. Each test enqueues its canned
 * response before sending, because MockWebServer answers in queue order.
 */
package com.example.pc.zst_sdk.utils.http.Navote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.Event;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavoteRequestUtilTest {
    private MockWebServer server;
    /**
     * Holds callback lines in arrival order: "string", "json" or "failed", followed by the state
     * or code and the message.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Event.tokenAbateEvent> abated = new ArrayList<>();

    private final NavoteCallBack callBack = new NavoteCallBack() {
        @Override
        public void onSucess(int state, String msg, String data) {
            calls.add("string " + state + " " + msg + " " + data);
        }

        @Override
        public void onSucess(int state, String msg, JSONObject data) {
            // Only field x is recorded, which shows the body was parsed as JSON; for the first
            // test's body this is 7.
            calls.add("json " + state + " " + msg + " " + data.optInt("x"));
        }

        @Override
        public void onFailed(int code, String msg, String data) {
            calls.add("failed " + code + " " + msg);
        }
    };

    @Subscribe
    public void onEvent(Event.tokenAbateEvent event) {
        abated.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(ProfileDo.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        // Registered here so tokenAbateEvent posts made during a request reach onEvent. tearDown
        // unregisters it so later tests don't keep delivering to this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ProfileDo.SERVER_PROPERTY);
        server.shutdown();
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800138000");
        return params;
    }

    @Test
    public void stateOneReachesBothSuccessCallbacksWithTheDecodedMessage() throws Exception {
        // msg is percent-encoded, with '+' standing for a space. The callbacks receive it decoded,
        // and the string callback also receives the whole raw body as data.
        String body = "{\"state\":1,\"msg\":\"%E6%88%90%E5%8A%9F+ok\",\"x\":7}";
        server.enqueue(new MockResponse().setBody(body));
        NavoteRequestUtil.RequestPost("sdt/login", params(), callBack);
        // State 1 calls both success callbacks, the string form first and the JSON form second, so
        // the test waits for two lines.
        assertTrue(Wait.until(() -> calls.size() == 2));
        assertEquals("string 1 成功 ok " + body, calls.get(0));
        assertEquals("json 1 成功 ok 7", calls.get(1));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/sdt/login", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("phone=13800138000"));
        // The form carries the params and also a sec field whose value is the url-encoded
        // "phone=13800138000".
        assertTrue(form, form.contains("sec=phone%3D13800138000"));
    }

    @Test
    public void otherStatesFailAndTokenEndPostsTheEvent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":2,\"msg\":\"%E5%AF%86%E7%A0%81%E9%94%99%E8%AF%AF\"}"));
        NavoteRequestUtil.RequestGET("sdt/user/info", params(), callBack);
        assertTrue(Wait.until(() -> calls.size() == 1));
        assertEquals("failed 2 密码错误", calls.get(0));
        assertTrue(abated.isEmpty());
        // RequestGET puts the params in the query string, so only the path prefix is checked.
        assertTrue(server.takeRequest().getPath().startsWith("/sdt/user/info?"));

        // State 10000 fails like state 2, but it also posts one tokenAbateEvent carrying the
        // decoded msg. State 2 posted none.
        server.enqueue(new MockResponse().setBody("{\"state\":10000,\"msg\":\"token%20ended\"}"));
        NavoteRequestUtil.RequestPost("sdt/user/info", params(), callBack);
        assertTrue(Wait.until(() -> calls.size() == 2));
        assertEquals("failed 10000 token ended", calls.get(1));
        assertEquals(1, abated.size());
        assertEquals("token ended", abated.get(0).msg);
    }

    @Test
    public void aBodyThatIsNotJsonFailsWithMinusFour() {
        server.enqueue(new MockResponse().setBody("<html>oops</html>"));
        NavoteRequestUtil.RequestPost("sdt/login", params(), callBack);
        assertTrue(Wait.until(() -> calls.size() == 1));
        // A body that isn't JSON reports code -4 with the app's parse-failure text.
        assertEquals("failed -4 数据解析失败！", calls.get(0));
    }

    @Test
    public void anHttpErrorFailsWithItsStatusAndARefusedConnectionGivesNoCallback() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        NavoteRequestUtil.RequestPost("sdt/login", params(), callBack);
        assertTrue(Wait.until(() -> calls.size() == 1));
        // An HTTP error status gives code -1 and a message ending in the status in parentheses,
        // here "(500)".
        assertTrue(calls.get(0), calls.get(0).startsWith("failed -1 ") && calls.get(0).endsWith("(500)"));

        int closedPort;
        // Binding port 0 and then closing the socket leaves a local port with nothing listening,
        // so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ProfileDo.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        NavoteRequestUtil.RequestPost("sdt/login", params(), callBack);
        // A refused plain POST must produce no callback at all, meaning no second line within 1.5
        // seconds.
        assertFalse(Wait.until(() -> calls.size() > 1, 1500));
    }

    @Test
    public void aFailedKeySignedPostOrUploadReachesTheCallerOnce() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        NavoteRequestUtil.RequestPostKey("sdt/login", "key", params(), callBack);
        assertTrue(Wait.until(() -> !calls.isEmpty()));
        // The failed key-signed POST gives exactly one line.
        assertEquals(1, calls.size());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ProfileDo.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        File image = File.createTempFile("image", ".jpg");
        image.deleteOnExit();
        NavoteRequestUtil.RequestImageWithParam("upload/file", params(), callBack, image);
        NavoteRequestUtil.RequestImage("sdt/user/ico/upload/file", image, callBack);
        // Unlike the plain POST, both upload calls report a refused connection. Each gives code -1
        // with the network-failure text, making three lines in all.
        assertTrue(Wait.until(() -> calls.size() == 3));
        assertEquals("failed -1 网络请求失败！", calls.get(1));
        assertEquals("failed -1 网络请求失败！", calls.get(2));
    }
}
