/*
 * Runs ServerApi's real calls against an in-process CloudServer, started on a free port per test,
 * and blocks on each Observable with toBlocking().first(). server.lastParams shows the parameters
 * of the last request and server.collection the records the server holds, so tests check both what
 * was sent and what was stored. The cases are login's password check, the request signature and
 * identity fields, cookie capture, a setting read back, and a phone-book entry with its avatar
 * file.
 */
package app.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.config.CryptoUtil;
import app.interceptor.CookieInterceptor;

import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.response.AutoJtSetResponse;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.stub.server.CloudServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ServerApi as the app calls it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private CloudServer server;

    @Before
    public void start() throws Exception {
        server = CloudServer.start(0);
        // ServerApi holds its context and base url in static state, so each test points it at its
        // own fresh server.
        ServerApi.setContext(RuntimeEnvironment.getApplication());
        ServerApi.setBaseUrl(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginChecksThePassword() {
        UserLoginResponse ok = ServerApi.loginUser("parent@example.com", "Parent2024", "", 1, "uuid", 1).toBlocking().first();
        assertEquals(1, ok.status);
        assertEquals(10001L, ok.data.getUserId());
        assertFalse(ok.token.isEmpty());
        // A password differing only in letter case is refused, and the refusal arrives as status
        // 0, not as an error from the Observable.
        UserLoginResponse wrong = ServerApi.loginUser("parent@example.com", "parent2024", "", 1, "uuid", 1).toBlocking().first();
        assertEquals(0, wrong.status);
    }

    @Test
    public void queryIsSignedAndAnswersFromTheSeed() {
        FindDeviceListByUserIdResponse r = ServerApi.queryDeviceListByUser(10001L, "parent@example.com").toBlocking().first();
        assertEquals(1, r.status);
        assertEquals("860000000000001-k1,860000000000002-e1", r.total_did_model);

        Map<String, String> sent = server.lastParams;
        // Rebuilds the signature the way signParams does: drop sign, sort the other names, append
        // each name then its value, and wrap it all in the secret.
        List<String> names = new ArrayList<>(sent.keySet());
        names.remove("sign");
        Collections.sort(names);
        StringBuilder sb = new StringBuilder("YOUR_SIGN_SECRET");
        for (String name : names) {
            sb.append(name).append(sent.get(name));
        }
        assertEquals(CryptoUtil.digestForSign(sb + "YOUR_SIGN_SECRET"), sent.get("sign"));

        // the account and the watch that ask go with the query
        ServerApi.queryDevicePhoneByMore("parent@example.com", "860000000000001", "860000000000001,860000000000002").toBlocking().first();
        assertEquals("parent@example.com", server.lastParams.get("loginname"));
        assertEquals("860000000000001", server.lastParams.get("did"));
    }

    @Test
    public void aCookieValueWithEqualsSignsIsKeptWhole() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // The value itself holds '=' characters; only the first '=' of the pair may separate
            // name from value.
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=YWJjZA==; Path=/");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        site.start();
        // A bare client with only the interceptor, so the cookie can reach ServerApi's static map
        // through CookieInterceptor alone.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CookieInterceptor()).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1:" + site.getAddress().getPort() + "/").build()).execute().close();
        site.stop(0);
        assertEquals("YWJjZA==", ServerApi.getCookies().get("SESSION"));
    }

    @Test
    public void updateShowsInTheNextQuery() {
        // Status 1 is the server's acceptance; the next query must then return the saved status 0
        // and the new number.
        assertEquals(1, ServerApi.updateAppConfig(10001L, "860000000000001", "k1lily", 0, "+15550100999").toBlocking().first().status);
        AutoJtSetResponse r = ServerApi.queryAutoJtSet(10001L, "860000000000001", "k1lily").toBlocking().first();
        assertEquals(0, r.data.status);
        assertEquals("+15550100999", r.data.tels);
    }

    @Test
    public void phoneBookEntryArrivesWithItsParts() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        AddTelBookXInfoResponse r = ServerApi.addTelBookEntry("860000000000001", "k1lily", "+15550100102", "Gran", avatar, "").toBlocking().first();
        assertEquals(1, r.status);

        // The new entry must be stored at index 2 of telbook, after the records the server starts
        // with.
        Map<String, Object> entry = server.collection("telbook").get(2);
        assertEquals("Gran", entry.get("name"));
        assertEquals("+15550100102", entry.get("tel"));
        assertEquals("k1lily", entry.get("did_id"));
        List<Map<String, Object>> files = server.collection("files");
        Map<String, Object> file = files.get(files.size() - 1);
        // The entry refers to its avatar by path, and the newest file record must carry that same
        // path.
        assertEquals(entry.get("path"), file.get("path"));
        assertEquals("AQID", file.get("data"));
        // decode throws on text that is not valid Base64, so this also checks the form of the
        // stored data.
        assertNotNull(Base64.getDecoder().decode((String) file.get("data")));
    }
}
