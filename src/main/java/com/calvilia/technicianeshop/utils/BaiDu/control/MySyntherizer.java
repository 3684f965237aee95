/*
 * Configures the speech engine from an InitConfig in a fixed order, reports the outcome to
 * mainHandler, and then forwards speak and release calls to that same engine.
 */
package com.calvilia.technicianeshop.utils.BaiDu.control;

import android.content.Context;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizer;
import com.calvilia.technicianeshop.utils.BaiDu.listener.MainHandlerConstant;
import com.calvilia.technicianeshop.utils.MLog;

import java.util.Map;

/**
 * 语音合成: sets up SpeechSynthesizer from an InitConfig and tells mainHandler INIT_SUCCESS, or
 * PLAY_ERROR when the engine does not start.
 */
public class MySyntherizer {

    protected Context context;
    protected Handler mainHandler;
    protected SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        // The public constructor runs init on the calling thread, so it waits until initTts
        // returns.
        this(context, mainHandler);
        init(initConfig);
    }

    /**
     * Sets only the fields and leaves init to a subclass, which may run it on another thread, as
     * NonBlockSyntherizer does.
     */
    protected MySyntherizer(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    protected boolean init(InitConfig config) {
        // Context, listener, credentials and parameters are all set before initTts, so the engine
        // starts with them in place.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        for (Map.Entry<String, String> param : config.getParams().entrySet()) {
            mSpeechSynthesizer.setParam(param.getKey(), param.getValue());
        }
        // A non-zero result counts as failure: it is logged, and PLAY_ERROR is sent instead of
        // INIT_SUCCESS.
        int result = mSpeechSynthesizer.initTts(config.getTtsMode());
        if (result != 0) {
            MLog.i("语音合成初始化失败：" + result);
            mainHandler.sendEmptyMessage(MainHandlerConstant.PLAY_ERROR);
            return false;
        }
        mainHandler.sendEmptyMessage(MainHandlerConstant.INIT_SUCCESS);
        return true;
    }

    /**
     * 0 when the text is taken.
     */
    public int speak(String text) {
        return mSpeechSynthesizer.speak(text);
    }

    public void release() {
        // stop comes before release, so playback ends before the engine is freed.
        mSpeechSynthesizer.stop();
        mSpeechSynthesizer.release();
    }
}
