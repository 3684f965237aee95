// Stand-in for Luban 1.x (top.zibin.luban): not served on the registry.
// Told, on the main thread, when a compression starts, and with its result file or its error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
