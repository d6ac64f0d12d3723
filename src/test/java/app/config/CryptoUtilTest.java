/*
 * Checks CryptoUtil's request signing and its digest helpers. A signature must not depend on map
 * order, must change with the secret and must be 64 characters long, while md5Hex and sha256Hex
 * are pinned to fixed digests of "abc".
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class CryptoUtilTest {

    @Test
    public void signIsOverTheSortedParamsBetweenTheSecrets() {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("timestamppp", "1700000000000");
        a.put("did", "860000000000001");
        Map<String, String> b = new HashMap<>();
        b.put("did", "860000000000001");
        b.put("timestamppp", "1700000000000");
        String sign = CryptoUtil.signParams(a, "SECRPRO");
        assertEquals(sign, CryptoUtil.signParams(b, "SECRPRO"));
        // Worked form: names in sorted order (did before timestamppp), each followed by its value,
        // with the secret on both ends of the whole string.
        assertEquals(CryptoUtil.digestForSign("SECRPROdid860000000000001timestamppp1700000000000SECRPRO"), sign);
        assertEquals(64, sign.length());
        assertNotEquals(sign, CryptoUtil.signParams(a, "OTHER"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtil.md5Hex("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CryptoUtil.sha256Hex("abc"));
    }
}
