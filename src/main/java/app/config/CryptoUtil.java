/*
 * Hashing helpers that turn strings into lowercase hex digests. signParams and digestForSign build
 * the request signature by wrapping sorted key-value pairs in a key, running MD5 three times and
 * then SHA-256. Each step hashes the previous step's hex text, not its raw bytes.
 */
package app.config;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class CryptoUtil {

    /**
     * Returns 32 lowercase hex chars, or null when hashing fails. The input is encoded with the
     * platform default charset, while sha256Hex uses UTF-8.
     */
    public final static String md5Hex(String src) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = src.getBytes();
            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The >>> runs on the sign-extended int, so the mask keeps just the high nibble.
                // For example, byte 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks
                // to 0xA, giving 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String signParams(@NonNull Map<String, String> params, String secKey) {
        ArrayList<String> keys = new ArrayList<String>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            keys.add(param.getKey());
        }
        // Sorting makes the result independent of map order: {b=2, a=1} with key K hashes Ka1b2K.
        // A null value appends the text null.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder(secKey);
        for (String key : keys) {
            sb.append(key);
            sb.append(params.get(key));
        }
        sb.append(secKey);
        return digestForSign(sb.toString());
    }


    public static String sha256OfMd5(String src) {
        return sha256Hex(md5Hex(src));
    }

    public static String digestForSign(String raw) {
        // md5Hex is applied three times, each time to the previous 32-char hex text, then
        // sha256Hex runs on the result, which is forced to lowercase.
        return sha256Hex(md5Hex(md5Hex(md5Hex(raw)))).toLowerCase();
    }

    public static String sha256Hex(String txt) {
        // Null or empty input returns null without hashing.
        if (txt == null || txt.length() == 0) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // 使用SHA256创建MessageDigest对象
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            messageDigest.update(txt.getBytes("UTF-8"));
            byte[] byteBuffer = messageDigest.digest();
            // 把密文转换成十六进制的字符串形式
            char[] chars = new char[byteBuffer.length * 2];
            int k = 0;
            for (byte byte0 : byteBuffer) {
                chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                chars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            return null;
        }
    }
}
