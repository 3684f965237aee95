/*
 * Turns the engine's callbacks into log lines and two handler messages. The handler hears only
 * about playback ending and about errors, while synthesis progress is only logged or ignored.
 */
package com.calvilia.technicianeshop.utils.BaiDu.listener;

import android.os.Handler;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.calvilia.technicianeshop.utils.MLog;

/**
 * 合成回调: tells the handler PLAY_END when the text has been spoken, PLAY_ERROR on an error.
 */
public class MessageListener implements SpeechSynthesizerListener {

    private Handler mainHandler;

    public MessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        MLog.i("准备开始合成：" + utteranceId);
    }

    /**
     * The audio bytes and progress passed here are not used.
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        MLog.i("合成结束：" + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        MLog.i("播放开始：" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    /**
     * onSynthesizeFinish only logs, so a handler waiting for PLAY_END waits until the audio has
     * finished playing.
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        MLog.i("播放结束：" + utteranceId);
        mainHandler.sendEmptyMessage(MainHandlerConstant.PLAY_END);
    }

    /**
     * Any engine error sends PLAY_ERROR, the same message MySyntherizer.init sends when the engine
     * fails to start, so the handler treats both alike.
     */
    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        MLog.i("错误：" + utteranceId + " " + speechError);
        mainHandler.sendEmptyMessage(MainHandlerConstant.PLAY_ERROR);
    }
}
