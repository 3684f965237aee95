// Stand-in for the Baidu TTS SDK (com.baidu.tts): not served on the registry.
// Switches the SDK's logging; the stand-in logs nothing of its own, so only the switch is kept.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static boolean printable;

    public static void printable(boolean enabled) {
        printable = enabled;
    }
}
