// Stand-in for the Baidu TTS SDK (com.baidu.tts): not served on the registry.
// Hands speech on to the platform's android.speech.tts.TextToSpeech (started by initTts; texts
// spoken before it is ready wait for it), with PARAM_SPEED and PARAM_PITCH (0-9, 5 normal) as the
// speech rate and pitch and PARAM_VOLUME (0-15) as the volume, and reports each utterance's start,
// finish or error to the SpeechSynthesizerListener. Methods answer 0 when the call is taken, a
// negative code when not. App id and keys are kept only: no Baidu service is asked.
package com.baidu.tts.client;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";

    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_ENGINE = -2;

    private static SpeechSynthesizer instance;

    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private final Map<String, String> params = new HashMap<>();
    private TextToSpeech tts;
    private Boolean engineOk;
    private volatile int engine;
    private final List<String[]> pending = new ArrayList<>();
    private int nextUtteranceId;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    /**
     * Only speed, pitch and volume are ever read, in play; the speaker and mix mode values are
     * stored but have no effect in this stub, unlike the Baidu SDK, where the speaker parameter
     * chooses the voice.
     */
    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode ttsMode) {
        if (context == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (tts != null) {
            return 0;
        }
        engineOk = null;
        final int thisEngine = ++engine;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineReady(thisEngine, status == TextToSpeech.SUCCESS);
            }
        });
        // Only start, finish and error are passed on: onSynthesizeDataArrived and
        // onSpeechProgressChanged are never called in this stub, whereas the Baidu SDK reports
        // synthesized audio data and playback progress through them.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (listener != null && thisEngine == engine) {
                    listener.onSynthesizeStart(utteranceId);
                    listener.onSpeechStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (listener != null && thisEngine == engine) {
                    listener.onSynthesizeFinish(utteranceId);
                    listener.onSpeechFinish(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (thisEngine == engine) {
                    reportError(utteranceId, "TextToSpeech failed to speak");
                }
            }
        });
        return 0;
    }

    /**
     * The platform engine has started (or failed to): texts waiting for it are spoken (or fail).
     */
    private synchronized void onEngineReady(int whichEngine, boolean success) {
        if (whichEngine != engine) {
            return;
        }
        engineOk = success;
        List<String[]> waiting = new ArrayList<>(pending);
        pending.clear();
        for (String[] utterance : waiting) {
            if (success) {
                play(utterance[0], utterance[1]);
            } else {
                reportError(utterance[1], "TextToSpeech failed to start");
            }
        }
    }

    public int speak(String text) {
        return speak(text, String.valueOf(nextUtteranceId++));
    }

    public synchronized int speak(String text, String utteranceId) {
        if (tts == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (engineOk == null) {
            pending.add(new String[]{text, utteranceId});
            return 0;
        }
        if (!engineOk) {
            return ERROR_ENGINE;
        }
        return play(text, utteranceId);
    }

    private int play(String text, String utteranceId) {
        tts.setSpeechRate(Math.max(0.1f, number(PARAM_SPEED, 5) / 5f));
        tts.setPitch(Math.max(0.1f, number(PARAM_PITCH, 5) / 5f));
        HashMap<String, String> speakParams = new HashMap<>();
        speakParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        speakParams.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(Math.min(1f, number(PARAM_VOLUME, 15) / 15f)));
        return tts.speak(text, TextToSpeech.QUEUE_ADD, speakParams) == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE;
    }

    private float number(String key, float fallback) {
        try {
            return Float.parseFloat(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void reportError(String utteranceId, String description) {
        if (listener != null) {
            listener.onError(utteranceId, new SpeechError(ERROR_ENGINE, description));
        }
    }

    public synchronized int stop() {
        pending.clear();
        return tts == null ? ERROR_NOT_INITIALIZED : (tts.stop() == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE);
    }

    public synchronized void release() {
        pending.clear();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        engineOk = null;
        engine++;
    }
}
