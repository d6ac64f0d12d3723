/*
 * OkHttp interceptor that signs requests carrying the KEY_NEW_SIGN query marker. It strips the
 * marker and any exclusion parameters, then gathers the remaining query parameters and form
 * fields. It sorts their names, joins each name and value between two copies of a fixed string
 * literal, and hashes that with CryptoUtil.digestForSign. The result goes out as a sign form field
 * on form-body requests or as a sign query parameter on GET. Any other request, or one whose
 * digest is null, is sent unchanged with its marker parameters still in place.
 */
package app.interceptor;

import app.config.CryptoUtil;

import com.lanlerio.util.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Signing starts only when queryParameter returns a value for the marker; otherwise the
        // request passes straight through.
        if(request.url().queryParameter("KEY_NEW_SIGN") != null){
            List<String> ignoredParams = new ArrayList<>(0);
            Request.Builder newRequest = request.newBuilder();
            String signParamName = "KEY_NEW_SIGN";
            HttpUrl.Builder newUrlBuilder = request.url().newBuilder();
            newUrlBuilder.removeAllQueryParameters(signParamName);
            HttpUrl newUrl = newUrlBuilder.build();
            newRequest.url(newUrl);
            Set<String> names = newUrl.queryParameterNames();
            List<String> paramNames = new ArrayList<>();
            Map<String, String> params = new HashMap<>();
            HttpUrl.Builder newUrlBuilder2 = newUrl.newBuilder();
            if (names != null) {
                for (String s : names) {
                    // parameters prefixed with KEY_NEW_SIGN name a parameter to leave out of the signature
                    if(s.startsWith("KEY_NEW_SIGN")){
                        // The suffix after the marker prefix names the parameter to skip:
                        // KEY_NEW_SIGNtoken=1 excludes token from the signature and is itself
                        // dropped from the URL.
                        ignoredParams.add(s.substring(signParamName.length()));
                        newUrlBuilder2.removeAllQueryParameters(s);
                    }else {
                        // queryParameter returns only the first value, so a repeated query name is
                        // signed with its first value.
                        String value = newUrl.queryParameter(s);
                        if(value != null){
                            paramNames.add(s);
                            params.put(s, value);
                        }
                    }
                }
            }
            HttpUrl newUrl2 = newUrlBuilder2.build();
            newRequest.url(newUrl2);
            if(request.body() instanceof FormBody){
                FormBody fb = (FormBody) request.body();
                if(fb != null){
                    for (int i = 0, n = fb.size(); i < n; i++) {
                        // Form fields are signed with decoded values. A name seen before is added
                        // to paramNames again and its entry in params is overwritten, so it is
                        // signed twice with the last value.
                        if(fb.name(i) != null && fb.value(i) != null){
                            paramNames.add(fb.name(i));
                            params.put(fb.name(i), fb.value(i));
                        }
                    }
                }
            }
            // Sorting gives a fixed order whatever the order in the URL or body.
            Collections.sort(paramNames);
            StringBuilder sb = new StringBuilder("YOUR_SIGN_SECRET");
            for (String paramName : paramNames) {
                if(!ignoredParams.contains(paramName)){
                    sb.append(paramName);
                    sb.append(params.get(paramName));
                }else {
                    Logger.warn("----------跳过签名参数----------" + paramName);
                }
            }
            sb.append("YOUR_SIGN_SECRET");
            String sign = CryptoUtil.digestForSign(sb.toString());
            if(sign != null) {
                Logger.info("-------------------- sign = " + sign);
                if (request.body() instanceof FormBody) {
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    FormBody fb = (FormBody) request.body();
                    if (fb != null) {
                        for (int i = 0, n = fb.size(); i < n; i++) {
                            // Fields are copied already encoded so they are not encoded a second
                            // time, and sign is appended after them.
                            newFormBody.addEncoded(fb.encodedName(i), fb.encodedValue(i));
                        }
                    }
                    newFormBody.add("sign", sign);
                    // post() sends the rebuilt body as POST whatever the original method was.
                    return chain.proceed(newRequest.url(newUrl2).post(newFormBody.build()).build());
                } else if ("GET".equals(request.method())) {
                    HttpUrl newUrl3 = newUrl2.newBuilder().addQueryParameter("sign", sign).build();
                    return chain.proceed(request.newBuilder().url(newUrl3).build());
                }
            }
        }
        return chain.proceed(chain.request());
    }
}
