package com.sf.business.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.JsonObject;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.video.VideoPayerActivity;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import stubs.server.StationServer;
import testsupport.AppRun;

/** A page's picture is shown full screen (downloaded from the server) and its video played. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerJobTest {

    @Test
    public void pagePicturesOpenFullScreenAndVideosPlay() throws Exception {
        StationServer server = AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // The 60 px width is what the later poll matches on the image view's bitmap, tying the
        // shown picture to this one.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject file = new JsonObject();
        file.addProperty("name", "shelf.png");
        // The PNG bytes are base64-encoded so they fit as text in the JSON row.
        file.addProperty("content", Base64.getEncoder().encodeToString(png.toByteArray()));
        server.store().table("files").add(file);
        WebActivity.startActivity(home, new WebLoadData("门店照片", "https://h5.example/shop"));
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, AppRun.awaitStarted(home, 5000)).setup();
        WebActivity web = screen.get();
        WebView webView = web.findViewById(R.id.webView);
        BridgeWebViewClient page = (BridgeWebViewClient) shadowOf(webView).getWebViewClient();
        Thread.sleep(300); // the page's presenter subscribes to the bus on an io thread

        page.shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode("{\"handlerName\":\"webPicPreView\",\"data\":\"" + server.baseUrl() + "/files/shelf.png\"}"));
        ReadBigImageActivity viewer = (ReadBigImageActivity) AppRun.open(AppRun.awaitStarted(web, 5000));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // One URL passed in gives one pager page, and the counter reads 1/1.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tvDelete)).getText().toString());
        ImageView image = pager.getChildAt(0).findViewById(R.id.image);
        // The bitmap arrives asynchronously, so this polls for up to 10000 ms until the image view
        // holds a BitmapDrawable 60 px wide.
        AppRun.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 60, 10000);

        // No shop.mp4 is put in the files table. The test checks only that the player is handed
        // this URL and reports it is playing.
        page.shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode("{\"handlerName\":\"webVideoPreview\",\"data\":\"" + server.baseUrl() + "/files/shop.mp4\"}"));
        VideoPayerActivity player = (VideoPayerActivity) AppRun.open(AppRun.awaitStarted(web, 5000));
        // The VideoView is taken as the first child of the rlContain container.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.rlContain)).getChildAt(0);
        assertEquals(server.baseUrl() + "/files/shop.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        screen.pause().stop().destroy(); // as leaving the page does: it stops listening to the bus
    }
}
