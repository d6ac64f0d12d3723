/*
 * Turns one string into a UTF-8 text/plain RequestBody; the media type is parsed once and shared
 * by all calls.
 */
package app.net.server.encode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Text part of a multipart request. A null value is sent as "null", as CryptoUtil signs it. */
public class ParamEncoder {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=UTF-8");

    public static RequestBody encode(String value) {
        return RequestBody.create(TEXT, String.valueOf(value));
    }
}
