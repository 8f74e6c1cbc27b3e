package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr). Transcoding a video is the device
 * codec's work and is not done here: compressVideo writes the video unchanged into the destination
 * folder under a new name and returns that file's path, or null when it cannot be read or written.
 */
public class SiliCompressor {

    private static SiliCompressor instance;

    private SiliCompressor() {
    }

    public static synchronized SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor();
        }
        return instance;
    }

    public String compressVideo(String videoFilePath, String destinationDir) {
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File target = new File(destinationDir, name);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(videoFilePath).toPath(), target.toPath());
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
