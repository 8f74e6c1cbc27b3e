package com.sf.api.http;

import app.user.session.UserSession;

import com.sf.frame.execute.ErrorMessages;
import com.sf.frame.execute.ExecuteException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Signs every request of the app's own clients: the session token in "accessToken" (not for calls
 * marked "NotNeedToken:true"; a child-station login uses that station's token), the device time
 * in "timestamp" and "sign", the MD5 of key, timestamp, token and JSON body. The server refuses a
 * time too far from its own with 400 and an expired token with 401: an unsuccessful status is
 * thrown as ExecuteException with that code, which TokenRefreshRetry and the error messages read.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().removeHeader("NotNeedToken");
        String token = "";
        if (!"true".equals(request.header("NotNeedToken"))) {
            token = currentToken();
            if (token == null) {
                token = "";
            }
            builder.header("accessToken", token);
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.md5Hex("key=YOUR_SIGN_KEY" +
                "&timestamp=" + timestamp +
                "&accessToken=" + token +
                "&body=" + jsonBody(request.body()) + "&");
        builder.header("timestamp", timestamp).header("sign", sign);

        Response response = chain.proceed(builder.build());
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new ExecuteException(code, ErrorMessages.getMessage(code));
        }
        return response;
    }

    private static String currentToken() {
        UserSession session = UserSession.getInstance();
        if (session.isChildStationLogin() && session.getParentAndChildStation() != null) {
            return session.getParentAndChildStation().token;
        }
        return session.getToken();
    }

    /**
     * Only JSON bodies are signed; files and forms sign as "".
     */
    private static String jsonBody(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        MediaType type = body.contentType();
        if (type == null || !"json".equals(type.subtype())) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
