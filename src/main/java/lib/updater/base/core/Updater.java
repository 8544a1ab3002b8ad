package lib.updater.base.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import app.updater.listener.UpdateListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an update file with OkHttp on a background thread and reports start, progress, end
 * or error to an UpdateListener on the main thread. The file goes to the app's download folder
 * (files/Download), named by setFilename or after the URL's last path segment. An existing file
 * is kept and reported as finished unless setReDownload(true). A second start for a URL that is
 * still downloading only reports onDownloading(true). Progress goes to the listener; no system
 * notification is shown.
 */
public class Updater {
    private static final Set<String> RUNNING = new HashSet<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Builder config;
    private UpdateListener listener;

    private Updater(Context context, Builder config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Updater setUpdateListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        synchronized (RUNNING) {
            if (!RUNNING.add(config.url)) {
                if (listener != null) listener.onDownloading(true);
                return;
            }
        }
        String name = TextUtils.isEmpty(config.filename)
                ? config.url.substring(config.url.lastIndexOf('/') + 1) : config.filename;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, name);
        if (listener != null) listener.onStart(file.getPath());
        if (file.exists() && !config.reDownload) {
            finish(file, null);
            return;
        }
        new Thread(() -> {
            try {
                download(file);
                finish(file, null);
            } catch (IOException e) {
                file.delete();
                finish(file, e);
            }
        }).start();
    }

    private void download(File file) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(config.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            long size = response.body().contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = size > 0 ? (int) (done * 100 / size) : -1;
                    boolean changed = percent != lastPercent;
                    lastPercent = percent;
                    long progress = done;
                    main.post(() -> {
                        if (listener != null) listener.onProgress(progress, size, changed);
                    });
                }
            }
        }
    }

    private void finish(File file, Exception error) {
        synchronized (RUNNING) {
            RUNNING.remove(config.url);
        }
        main.post(() -> {
            if (listener == null) return;
            if (error == null) listener.onFinish(file);
            else listener.onError(error);
        });
    }

    public static class Builder {
        private String url;
        private String filename;
        private boolean showNotification;
        private boolean reDownload;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setReDownload(boolean reDownload) {
            this.reDownload = reDownload;
            return this;
        }

        public Updater build(Context context) {
            return new Updater(context, this);
        }
    }
}
