package com.sf.business.ad.feedad;

import android.app.Activity;
import android.os.Bundle;

import app.shared.Logger;

/**
 * Stand-in for the full-screen native (unified) feed ad screen of the GDT ad SDK: the ad service
 * can't be reached here, so the request for the ad at "pos_id" answers with no ad, and the screen
 * closes as it does when no ad fills the request.
 */
public class NativeADUnifiedFullScreenFeedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.error("onNoAD: no ad for pos_id " + getIntent().getStringExtra("pos_id"));
        finish();
    }
}
