/*
 * Bundles the credentials, mode, extra parameters and listener that MySyntherizer.init hands to
 * the speech engine; the values are stored as given and only read back.
 */
package com.calvilia.technicianeshop.utils.BaiDu.control;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 合成引擎的初始化参数
 */
public class InitConfig {

    private String appId;
    private String appKey;
    private String secretKey;
    private TtsMode ttsMode;
    /**
     * Each entry is passed to the engine with setParam before initTts, so the map must not be null
     * when init runs.
     */
    private Map<String, String> params;
    /**
     * Receives the engine's synthesis and playback callbacks, for example a MessageListener.
     */
    private SpeechSynthesizerListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }
}
