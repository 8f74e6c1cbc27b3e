package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for flutter_boost's FlutterBoostActivity (com.idlefish.flutterboost): the container of one
 * Flutter page. No Flutter renders here; the container holds the page's url and parameters, and
 * finishContainer hands the page's result back to the opener as "ActivityResult".
 */
public class FlutterBoostActivity extends Activity {

    public static final String ACTIVITY_RESULT_KEY = "ActivityResult";
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an empty layout is shown here, while FlutterBoost's activity renders the Flutter
        // page through the engine.
        setContentView(new FrameLayout(this));
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        return (Map<String, Object>) getIntent().getSerializableExtra(EXTRA_URL_PARAM);
    }

    public void finishContainer(Map<String, Object> result) {
        Intent intent = new Intent();
        if (result != null) {
            intent.putExtra(ACTIVITY_RESULT_KEY, new HashMap<>(result));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String uniqueId;
        private String url;
        private Map<String, Object> params;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Intent build(Context context) {
            // Background mode, engine destruction and unique id go into the intent, but nothing
            // here reads them, while FlutterBoost's container uses them for its window and engine.
            return new Intent(context, activityClass)
                    .putExtra("background_mode", backgroundMode.name())
                    .putExtra("destroy_engine_with_activity", destroyEngineWithActivity)
                    .putExtra("unique_id", uniqueId)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params == null ? null : (Serializable) new HashMap<>(params));
        }
    }
}
