package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import app.util2.FileUtils;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Photos the scan screens left in the upload folder are queued when the home screen opens,
 * put to the storage address the server hands out, and reported with their waybills; the local
 * copies go. An empty file is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueJobTest {

    @Test
    public void leftPhotosAreUploadedAndReported() throws Exception {
        StationServer server = AppRun.server();
        File dir = new File(FileUtils.getUploadDir(), "waybill_in");
        dir.mkdirs();
        // The name encodes the bill code, company and station; the assertions further down read
        // these values back from the server's records.
        File first = photo(dir, UploadImgManager.generateInWarehouseName("SF1001", "SF", "S20001"));
        File second = photo(dir, UploadImgManager.generateInWarehouseName("SF1002", "SF", "S20001"));
        File empty = new File(dir, UploadImgManager.generateInWarehouseName("SF1003", "SF", "S20001"));
        empty.createNewFile();

        AppRun.open(AppRun.loginAsSeed());
        // The wait is for exactly two results because the empty file must produce none.
        AppRun.idleUntil(() -> server.store().table("imageResults").size() == 2, 15000);

        // Sorting makes the check independent of the order in which the uploads finish.
        List<String> bills = server.store().table("imageResults").stream().map(r -> r.get("billCode").getAsString()).sorted().collect(Collectors.toList());
        assertEquals(List.of("SF1001", "SF1002"), bills);
        JsonObject result = server.store().table("imageResults").get(0);
        assertEquals("in_warehouse", result.get("imageType").getAsString());
        // The station passed as S20001 is expected back as 20001, without its leading letter.
        assertEquals("20001", result.get("stationId").getAsString());
        // The stored key is the folder path under upload plus the unchanged local file name.
        assertTrue(server.store().table("files").stream().anyMatch(f -> f.get("name").getAsString().equals("upload/waybill_in/" + first.getName())));
        assertFalse(first.exists() || second.exists());
        // A skipped empty file is left in place.
        assertTrue(empty.exists());
    }

    private static File photo(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap compressed at quality 90 guarantees a non-empty file, unlike the
            // empty one.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
