/*
 * Reads two environment values: the market channel from manifest meta-data, and the CPU hardware
 * name from /proc/cpuinfo, with Build.HARDWARE as the fallback.
 */
package app.util2;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class ChannelUtils {

    /**
     * 市场渠道，取 manifest meta-data UMENG_CHANNEL；未配置时为 null
     */
    public static String getChannelCode() {
        Object channel = ConfigUtils.getValue("UMENG_CHANNEL");
        // A non-string meta-data value is returned as its text.
        return channel == null ? null : String.valueOf(channel);
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, or Build.HARDWARE when that line is absent.
     */
    public static String getCpuModel() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") && line.contains(":")) {
                    // Returns the text after the first colon, trimmed: "Hardware\t: abc" gives
                    // "abc".
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // Read errors are only printed, and the method then falls back to Build.HARDWARE.
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }
}
