/*
 * Keeps one lazily created player that preloads a fixed set of clips into a SoundPool keyed by
 * text, and plays the clip matching a given text when voice is enabled. Construction takes the
 * context from ActivityStack and starts every load; the load-complete listener sets loaded, and
 * until then playSound makes no sound. The text "扫描成功" also vibrates for 200 ms, before the loaded
 * check. A play within 300 ms of the previous one stops the previous stream first.
 */
package app.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import app.util2.DateUtils;

import java.util.HashMap;

/**
 * 使用 SoundPool 播放
 */
public class SoundPlayer {
    /**
     * volatile so the double-checked getInstance publishes a fully built player.
     */
    private static volatile SoundPlayer instance;
    private SoundPool soundPool;
    private HashMap<String, Integer> soundIds;
    /**
     * Stream id of the last play, used by stopSound; only positive ids are stopped.
     */
    private int streamId;
    /**
     * Measured with DateUtils.getServerTimeMillis, the same clock as the 300 ms check.
     */
    private long lastPlayTime;
    /**
     * Set by any load-complete callback, whatever its sampleId or status.
     */
    private boolean loaded;
    private Context context;
    private float volume = 1f;
    private Vibrator vibrator;

    private SoundPlayer() {
        context = ActivityStack.getInstance().getContext();
        initSounds();
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 创建 SoundPool 对象并加载音频
     */
    private void initSounds() {
        // API 21 and later build the pool with legacy music-stream attributes, older versions use
        // the system stream; both allow 8 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(8);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(8, AudioManager.STREAM_SYSTEM, 0);
        }

        soundIds = new HashMap<>();
        // Keys are the exact texts playSound accepts; any other text plays nothing.
        soundIds.put("扫描成功", soundPool.load(context, R.raw.success_beep, 1));
        soundIds.put("入库成功", soundPool.load(context, R.raw.enter_warehouse, 1));
        soundIds.put("出库成功", soundPool.load(context, R.raw.out_warehouse, 1));
        soundIds.put("签收成功", soundPool.load(context, R.raw.sign_in, 1));
        soundIds.put("盘点成功", soundPool.load(context, R.raw.stock_taking, 1));
        soundIds.put("扫描", soundPool.load(context, R.raw.scanned_already_out_warehouse, 1));
        soundIds.put("重复入库", soundPool.load(context, R.raw.repeat_enter_warehouse, 1));
        soundIds.put("失败", soundPool.load(context, R.raw.fail, 1));
        soundIds.put("take_photo_source", soundPool.load(context, R.raw.take_photo_kaca, 1));

        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> loaded = true);
    }

    /**
     * The Vibrator service is fetched on first use and then kept.
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        }
        vibrator.vibrate(200);
    }

    /**
     * 是否播放语音
     */
    public boolean isVoiceEnabled() {
        // Read from KvSettings on each call, defaulting to true, so a change saved through
        // TtsManager.setVoiceEnabled applies to the next sound.
        return KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "PLAY_VOICE_KEY", true);
    }

    /**
     * 停止播放
     */
    public void stopSound() {
        try {
            if (soundPool != null && streamId > 0) {
                soundPool.stop(streamId);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 播放音频
     *
     * @param text 文本
     */
    public void playSound(String text) {
        try {
            if (isVoiceEnabled()) {
                // Vibration comes before the loaded check, so it also happens while clips are
                // still loading.
                if ("扫描成功".equals(text)) {
                    vibrate();
                }

                if (!loaded)
                    return;

                // With a previous play at 1000 and now 1250, 250 < 300, so the earlier stream
                // stops before the new one starts.
                if (DateUtils.getServerTimeMillis() - lastPlayTime < 300L) {
                    stopSound();
                }

                if (soundIds != null && soundIds.containsKey(text)) {
                    // Both channels at the current volume, priority 1, no loop, normal rate.
                    streamId = soundPool.play(soundIds.get(text), volume, volume, 1, 0, 1f);
                    lastPlayTime = DateUtils.getServerTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
