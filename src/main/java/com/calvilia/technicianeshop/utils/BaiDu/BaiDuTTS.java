/*
 * Speaks queued text one item at a time with the speech synthesis library. Callers add text with
 * addTtsText and then call startThread. A background loop wakes every two seconds and, when
 * nothing is playing, takes the oldest text and builds a fresh NonBlockSyntherizer for it. The
 * loop stops itself once the queue is empty. The Handler reacts to MainHandlerConstant codes: on
 * init success it speaks the current text, and on play end or error it releases the synthesizer
 * and clears isPlay so the loop can take the next item. The singleton, ttsText, isPlay and
 * synthesizer are shared between the loop thread and the Handler's thread.
 */
package com.calvilia.technicianeshop.utils.BaiDu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.calvilia.technicianeshop.utils.BaiDu.control.InitConfig;
import com.calvilia.technicianeshop.utils.BaiDu.control.MySyntherizer;
import com.calvilia.technicianeshop.utils.BaiDu.control.NonBlockSyntherizer;
import com.calvilia.technicianeshop.utils.BaiDu.listener.MainHandlerConstant;
import com.calvilia.technicianeshop.utils.BaiDu.listener.MessageListener;
import com.calvilia.technicianeshop.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度TTS语音合成
 *
 */

public class BaiDuTTS {
    Context context;

    private BaiDuTTS(Context context) {
        this.context = context;
    }

    static BaiDuTTS baiDuTTS;

    /**
     * The first context passed is kept for the life of the process, and contexts passed later are
     * ignored.
     */
    public static BaiDuTTS getInstance(Context context) {
        if (baiDuTTS == null) {
            baiDuTTS = new BaiDuTTS(context);
        }
        return baiDuTTS;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the singleton.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MainHandlerConstant.INIT_SUCCESS:
                    // ttsText holds the item the loop most recently took from the queue.
                    if (ttsText != null && !ttsText.equals("")) {
                        speak(ttsText);
                    }
                    break;
                case MainHandlerConstant.PLAY_END:
                    // Releasing the synthesizer and clearing isPlay lets the next item start,
                    // because each item gets a new synthesizer from initialTts.
                    synthesizer.release();
                    synthesizer = null;
                    isPlay = false;
                    break;
                case MainHandlerConstant.PLAY_ERROR:
                    synthesizer.release();
                    synthesizer = null;
                    isPlay = false;
                    break;
                default:
                    break;
            }
        }
    };

    protected MySyntherizer synthesizer;

    String ttsText;
    protected TtsMode ttsMode = TtsMode.ONLINE;


    /**
     * The list is synchronized because receivers add to it while the worker thread removes from
     * it. Index 0 is the oldest entry, so items play in arrival order.
     */
    List<String> ttsTextList = Collections.synchronizedList(new ArrayList<String>());

    boolean isPlay = false;
    /**
     * This is true while a worker loop exists, so calling startThread again during that time
     * starts nothing. The loop clears it when it finds the queue empty.
     */
    boolean isPlayRun = false;

    public void addTtsText(String ttsText) {
        ttsTextList.add(ttsText);
    }

    public void startThread() {
        if (isPlayRun == false) {
            isPlayRun = true;
            new Thread(myRunnable).start();
        }
    }

    Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            while (isPlayRun) {
                try {
                    // The sleep comes before each check, so the first item starts at least two
                    // seconds after startThread, and an empty queue is also noticed only after
                    // that wait.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // While an item is playing the loop just sleeps again, and it cannot exit until
                // isPlay is cleared.
                if (isPlay == false) {
                    if (ttsTextList != null && ttsTextList.size() > 0) {
                        ttsText = ttsTextList.get(0);
                        ttsTextList.remove(0);
                        //使用百度播放
                        initialTts(context);
                        MLog.i("播放：" + ttsText);
                    } else {
                        // The loop exits only when it is idle and the queue is empty. Text added
                        // after that needs another startThread call.
                        isPlayRun = false;
                        MLog.i("停止播放");
                    }
                }
            }
        }
    };

    /**
     * 初始化引擎，需要的参数均在InitConfig类里
     */
    private void initialTts(Context context) {
        // isPlay is set before construction so the loop starts no second item while this one
        // initializes. It is reset on failure so the loop can move on.
        isPlay = true;
        // 设置初始化参数
        LoggerProxy.printable(true); // 日志打印在logcat中
        SpeechSynthesizerListener listener = new MessageListener(handler); // 日志信息回调
        Map<String, String> params = getParams();


        // The engine is built with the unprefixed credential triple from BaiDuTTSAppKey in ONLINE
        // mode.
        InitConfig initConfig = new InitConfig(BaiDuTTSAppKey.appId, BaiDuTTSAppKey.appKey, BaiDuTTSAppKey.secretKey, ttsMode, params, listener);

        try {
            synthesizer = new NonBlockSyntherizer(context, initConfig, handler);
        } catch (Exception e) {
            e.printStackTrace();
            isPlay = false;
        }
    }

    /**
     * 合成的参数
     *
     * @return
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Speaker 0, volume 9, speed 5 and pitch 5 are stored as strings, because the map holds
        // only strings.
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); // 设置发声音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的音调
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        return params;
    }

    private void speak(String text) {
        int result = synthesizer.speak(text);
        // A non-zero result appends the text to the end of the queue, so it is retried after any
        // items already waiting.
        if (result == 0) {
            MLog.i("播放成功");
        } else {
            MLog.i("播放出错");
            ttsTextList.add(text);
        }
    }
}
