/*
 * Gives four callbacks empty defaults, so a subclass implements only onFinish and onProgress,
 * which stay abstract.
 */
package app.updater.listener;

public abstract class UpdateListenerAdapter implements UpdateListener {
    @Override
    public void onStart(String fileName) {}

    @Override
    public void onError(Exception e) {}

    @Override
    public void onDownloading(boolean isDownloading) {}

    @Override
    public void onCancel() {}
}
