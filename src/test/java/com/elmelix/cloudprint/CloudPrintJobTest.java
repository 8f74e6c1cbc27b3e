package com.elmelix.cloudprint;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.elmelix.update.LocalTemplateItem;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.CloudPrintServer;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * J102: opening the take-code print screen (workbench "取件码") with cloud printing on starts the
 * cloud-print SDK, which fetches the print system's templates from the template server stand-in
 * into its local database, and a template again when the server has a newer version.
 * The SDK's content host is the stand-in here (the test's network knows no other https host), and
 * the device carries the SDK's native engine library (no host build of it exists).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPrintJobTest {

    @Test
    public void takeCodeScreenFetchesTemplatesAndAgainWhenNewer() throws Exception {
        StationServer server = AppRun.server();
        CloudPrintServer cloud = new CloudPrintServer(server::store);
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!"content.example".equals(u.getHost())) {
                    throw new UnknownHostException(u.getHost());
                }
                return new URL("http", "127.0.0.1", cloud.port(), u.getFile()).openConnection();
            }
        });
        java.lang.reflect.Field so = CloudPrintService.class.getDeclaredField("isSoSupportMobile");
        so.setAccessible(true);
        ((AtomicBoolean) so.get(null)).set(true);
        AppRun.loginAsSeed();

        AppRun.launch(TakeCodePrintActivity.class, new Intent());
        AppRun.idleUntil(() -> "3".equals(stored("takeCode76x70")) && "1".equals(stored("takeCode76x130")), 10000);

        JsonObject newer = server.store().table("printTemplates").get(0);
        newer.addProperty("version", "2");
        AppRun.launch(TakeCodePrintActivity.class, new Intent());
        AppRun.idleUntil(() -> "2".equals(stored("takeCode76x130")), 10000);
        assertEquals("3", stored("takeCode76x70"));
    }

    private static String stored(String templateCode) {
        return new LocalTemplateItem(templateCode, "YOUR_SYS_CODE").getVersion();
    }
}
