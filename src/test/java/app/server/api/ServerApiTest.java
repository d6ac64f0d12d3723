package app.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.config.CryptoUtil;

import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.response.AutoJtSetResponse;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.stub.server.CloudServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
        UserLoginResponse wrong = ServerApi.loginUser("parent@example.com", "parent2024", "", 1, "uuid", 1).toBlocking().first();
        assertEquals(0, wrong.status);
    }

    @Test
    public void queryIsSignedAndAnswersFromTheSeed() {
        FindDeviceListByUserIdResponse r = ServerApi.queryDeviceListByUser(10001L, "parent@example.com").toBlocking().first();
        assertEquals(1, r.status);
        assertEquals("860000000000001-k1,860000000000002-e1", r.total_did_model);

        Map<String, String> sent = server.lastParams;
        List<String> names = new ArrayList<>(sent.keySet());
        names.remove("sign");
        Collections.sort(names);
        StringBuilder sb = new StringBuilder("YOUR_SIGN_SECRET");
        for (String name : names) {
            sb.append(name).append(sent.get(name));
        }
        assertEquals(CryptoUtil.digestForSign(sb + "YOUR_SIGN_SECRET"), sent.get("sign"));
    }

    @Test
    public void updateShowsInTheNextQuery() {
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

        Map<String, Object> entry = server.collection("telbook").get(2);
        assertEquals("Gran", entry.get("name"));
        assertEquals("+15550100102", entry.get("tel"));
        assertEquals("k1lily", entry.get("did_id"));
        List<Map<String, Object>> files = server.collection("files");
        Map<String, Object> file = files.get(files.size() - 1);
        assertEquals(entry.get("path"), file.get("path"));
        assertEquals("AQID", file.get("data"));
        assertNotNull(Base64.getDecoder().decode((String) file.get("data")));
    }
}
