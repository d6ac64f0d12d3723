/*
 * OkHttp interceptor that keeps a cookie store in ServerApi. Each request gets its Cookie header
 * rebuilt from the stored map, and the values from each response's Set-Cookie headers are saved
 * back.
 */
package app.interceptor;

import app.server.api.ServerApi;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> cookies = ServerApi.getCookies();
        Request.Builder newBuilder = request.newBuilder();
        StringBuilder cookieHeader = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            cookieHeader.append(entry.getKey());
            cookieHeader.append("=");
            cookieHeader.append(entry.getValue());
            cookieHeader.append(";");
        }
        // header() replaces any Cookie header the caller set, and an empty store sends an empty
        // header.
        newBuilder.header("Cookie", cookieHeader.toString());
        Response response = chain.proceed(newBuilder.build());
        List<String> setCookies = response.headers("Set-Cookie");
        if (setCookies != null && setCookies.size() > 0) {
            for (String setCookie : setCookies) {
                // Attributes after the first semicolon are dropped, and the split limit of 2 keeps
                // '=' inside values: sid=a=b; Path=/ saves sid as a=b. Entries with no '=' are
                // skipped.
                String cookieValue = setCookie.split(";")[0];
                String[] s = cookieValue.split("=", 2);
                if (s.length >= 2) {
                    ServerApi.saveCookie(s[0], s[1]);
                }
            }
        }
        return response;
    }
}
