/*
 * Lays out JSON-looking text with line breaks and tab indentation, and writes request and response
 * summaries to the debug log. logResponse builds one block from the request id, duration, URL,
 * request body, code and response, running both bodies through formatJson. It then logs the block
 * whole or through logLongString, which uses splitByCharset to cut it into pieces of at most 3000
 * UTF-8 bytes.
 */
package com.sf.api.util.network;

import app.shared.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.ArrayList;
import java.util.List;

public class JsonLogUtil {

    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    // 按括号和逗号换行缩进，便于日志查看
    public static String formatJson(String response) {
        // Only text that starts and ends with matching {} or [] is laid out. Anything else,
        // including JSON with surrounding spaces, comes back unchanged, and null or empty input
        // gives "".
        if (null == response || "".equals(response)) return "";
        boolean isObject = response.startsWith("{") && response.endsWith("}");
        boolean isArray = response.startsWith("[") && response.endsWith("]");
        if (!isObject && !isArray) return response;
        int depth = 0;
        char flagChar = '\0';
        StringBuilder sb = new StringBuilder();
        // Quotes are not tracked, so a comma or bracket inside a quoted value is laid out like any
        // other. For example, {"a":1} becomes {, then a newline, a tab and "a":1, then a newline
        // and }.
        for (int i = 0; i < response.length(); i++) {
            char c = response.charAt(i);
            switch (c) {
                case ',':
                    sb.append(c);
                    // flagChar holds the previous character, so a comma right after a backslash
                    // stays on the same line.
                    if (flagChar != '\\') {
                        sb.append('\n');
                        appendIndent(sb, depth);
                    }
                    break;
                case '[':
                case '{':
                    sb.append(c);
                    sb.append('\n');
                    depth++;
                    appendIndent(sb, depth);
                    break;
                case ']':
                case '}':
                    sb.append('\n');
                    depth--;
                    appendIndent(sb, depth);
                    sb.append(c);
                    break;
                default:
                    sb.append(c);
                    break;
            }
            flagChar = c;
        }
        return sb.toString();
    }

    private static void logLongString(String tag, String logString) {
        // Pieces of at most 3000 encoded bytes are logged in order under the fixed tag.
        for (String string: splitByCharset(logString, "UTF-8", 3000)) {
            Logger.debug("ResponseJsonUtil", string);
        }
        return;
    }

    /**
     * synchronized so that two calls do not interleave their log pieces.
     */
    public static synchronized void logResponse(String requestId, String duration,
                                                String url, String requestBody, int responseCode, String response) {
        // 请求URL，请求耗时
        String logString = String.format("%s\nduration：%s ms\n%s\n",
                                        requestId, duration, url);
        // RequestBody，responseCode，response
        logString += String.format("requestBody：\n%s\n", formatJson(requestBody));
        logString += String.format("responseCode：%s\n", responseCode);
        logString += String.format("response：\n%s\n", formatJson(response));
        Logger.info("ResponseJsonUtil", "logString length = " + logString.length());

        // The test counts chars while splitting counts UTF-8 bytes. Text of at most 3000 chars
        // goes out in one debug line even when it encodes to more, e.g. 2000 Chinese chars at 3
        // bytes each make 6000 bytes.
        if (logString.length() > 3000) {
            logLongString("", logString);
        } else {
            Logger.debug("ResponseJsonUtil", logString);
        }
    }

    // 按编码后的字节长度切分字符串
    private static String[] splitByCharset(String string, String charset,int byteLength){
        CharsetEncoder encoder = Charset.forName(charset).newEncoder();
        ByteBuffer byteBuffer = ByteBuffer.allocate(byteLength);
        CharBuffer charBuffer = CharBuffer.wrap(string);
        List<String> strings = new ArrayList<String>();
        int last_position = 0;
        while(true){
            // encode fills byteBuffer until it overflows or the input runs out, advancing
            // charBuffer's position. string.length() - charBuffer.length() is therefore the char
            // index reached. For example, 7000 ASCII chars give the pieces 0-3000, 3000-6000 and
            // 6000-7000.
            CoderResult coderResult = encoder.encode(charBuffer, byteBuffer, true);
            int curr_length = string.length() - charBuffer.length();
            String seq = string.substring(last_position, curr_length);
            last_position = curr_length;
            strings.add(seq);
            ((Buffer) byteBuffer).rewind();
            if(coderResult.isOverflow()){
                continue;
            }
            break;
        }
        return strings.toArray(new String[0]);
    }
}
