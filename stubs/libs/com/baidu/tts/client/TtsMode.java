// Stand-in for the Baidu TTS SDK (com.baidu.tts): not served on the registry.
// How speech is made; the stand-in hands every mode on to the platform's TextToSpeech.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
