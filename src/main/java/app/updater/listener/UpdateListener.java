/*
 * Callbacks for an update download: start with a file name, progress, downloading state, finish
 * with the file, error and cancel.
 */
package app.updater.listener;

import java.io.File;

public interface UpdateListener {
    void onStart(String fileName);

    void onFinish(File apkFile);

    void onError(Exception e);

    void onProgress(long progress, long size, boolean isChange);

    void onDownloading(boolean isDownloading);

    void onCancel();
}
