package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng push's UMessage (com.umeng.umsdk): one push message, its id, its title and text
 * (from "body") and the raw JSON it came as.
 */
public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    public String activity;
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.getString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            activity = body.optString("activity", null);
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
