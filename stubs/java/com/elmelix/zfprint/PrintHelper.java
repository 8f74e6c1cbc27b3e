package com.elmelix.zfprint;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud-print SDK's native template engine (libzfprint, a Jinja-style renderer
 * reached through JNI). It renders the macro that the template ends by calling
 * ("{%- macro area() %}...{%- endmacro -%}{{ area() }}"): each "{{ name }}" becomes the data's value
 * (empty when the data lacks it) and the other "{% %}" tags are dropped.
 */
public class PrintHelper {
    private static final Pattern CALL = Pattern.compile("\\{\\{\\s*(\\w+)\\(\\)\\s*\\}\\}\\s*$");
    private static final Pattern VAR = Pattern.compile("\\{\\{-?\\s*([\\w.]+)\\s*-?\\}\\}");
    private static final Pattern TAG = Pattern.compile("\\{%-?.*?-?%\\}", Pattern.DOTALL);

    public String stringFromJNI(String template, String data) {
        try {
            JSONObject values = new JSONObject(data);
            String body = template;
            Matcher call = CALL.matcher(template);
            if (call.find()) {
                String header = "{%- macro " + call.group(1) + "() %}";
                int start = template.indexOf(header);
                int end = template.indexOf("{%- endmacro -%}", start);
                body = start < 0 || end < 0 ? template.substring(0, call.start())
                        : template.substring(start + header.length(), end);
            }
            Matcher var = VAR.matcher(body);
            StringBuffer out = new StringBuffer();
            while (var.find()) {
                var.appendReplacement(out, Matcher.quoteReplacement(values.optString(var.group(1))));
            }
            var.appendTail(out);
            return TAG.matcher(out).replaceAll("");
        } catch (Exception e) {
            return "";
        }
    }
}
