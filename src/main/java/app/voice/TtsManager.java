/*
 * Keeps one lazily created TextToSpeech engine and speaks text queued, flushing or letter by
 * letter, each gated by a voice flag cached from KvSettings under "PLAY_VOICE_KEY". initTts
 * creates the engine; on success its listener probes three Chinese locales, logs which are
 * unavailable, then sets pitch 1.0 and rate 2.5, and on failure it shows a toast. setVoiceEnabled
 * saves the setting and updates the cached flag.
 */
package app.voice;

import android.speech.tts.TextToSpeech;

import app.util2.ToastUtil;
import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;

import java.util.Locale;

/**
 * 使用 TextToSpeech 播放
 */

public class TtsManager {
    private static volatile TtsManager instance;
    private TextToSpeech tts;
    /**
     * null means the setting has not been read yet.
     */
    private Boolean voiceEnabled;

    private TtsManager() {
        initTts();
    }

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    private void initTts() {
        try {
            tts = new TextToSpeech(ActivityStack.getInstance().getContext(), status -> {
                if (status == TextToSpeech.SUCCESS) {

                    try {
                        // The probes call setLanguage in the order CHINESE, SIMPLIFIED_CHINESE,
                        // TRADITIONAL_CHINESE, so they also change the engine's language.
                        boolean isChineseUnavailable = isLanguageUnavailable(Locale.CHINESE);
                        boolean isSimplifiedChineseUnavailable = isLanguageUnavailable(Locale.SIMPLIFIED_CHINESE);
                        boolean isTraditionalChineseUnavailable = isLanguageUnavailable(Locale.TRADITIONAL_CHINESE);

                        Logger.error("加载结果：chinese = " + isChineseUnavailable + ",simplifiedChinese = " + isSimplifiedChineseUnavailable + ",traditionalChinese = " + isTraditionalChineseUnavailable);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    tts.setPitch(1.0f);//音调可以调整

                    tts.setSpeechRate(2.5f);//语速可以调整
                } else {
                    ToastUtil.getInstance().showToast("语音初始化失败或暂不支持");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().showToast("语音初始化失败或暂不支持");
        }
    }

    private boolean isLanguageUnavailable(Locale locale) throws Throwable {
        int result = tts.setLanguage(locale);
        // Missing data and unsupported both count as unavailable; other results count as
        // available.
        return result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED;
    }

    /**
     * 是否播放语音
     */
    public boolean isVoiceEnabled() {
        // The setting is read once; later changes come in only through setVoiceEnabled.
        if (voiceEnabled == null) {
            voiceEnabled = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "PLAY_VOICE_KEY", true);
        }

        return voiceEnabled;
    }

    /**
     * 连续播放
     *
     * @param text 文本
     */
    public void speakQueued(String text) {
        if (isVoiceEnabled()) {
            // tts stays null only when building it threw, so another attempt is made before
            // speaking.
            if (tts == null) {
                initTts();
            }
            // QUEUE_ADD plays after anything already queued.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    /**
     * 打断播放
     *
     * @param text 文本
     */
    public void speakFlush(String text) {
        if (isVoiceEnabled()) {
            if (tts == null) {
                initTts();
            }

            // QUEUE_FLUSH drops queued speech and speaks this text at once.
            int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

            Logger.info("PlayTextManager", "playResult = " + result);

        }
    }

    /**
     * 按单个字母朗读
     *
     * @param text 文本
     */
    public void speakSpelled(String text) {
        // For "AB1" the text queued is "A B 1 ", so each character is read on its own; the voice
        // flag is checked in speakQueued.
        char[] chars = text.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : chars) {
            stringBuilder.append(c)
                    .append(" ");
        }

        speakQueued(stringBuilder.toString());
    }

    /**
     * 设置是否播放语音
     */
    public void setVoiceEnabled(boolean isEnabled) {
        // The setting is saved first, then the cache is updated so it matches.
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "PLAY_VOICE_KEY", isEnabled);
        voiceEnabled = isEnabled;
    }
}
