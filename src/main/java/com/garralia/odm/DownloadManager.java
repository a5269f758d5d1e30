package com.garralia.odm;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on worker threads, keeps their rows in DownloadDatabase and tells the screens
 * about each change by broadcast.
 */
public final class DownloadManager {
    /**
     * Every intent carries the download id under "did"; progress intents add "progress" and
     * "dltotal".
     */
    public static final String ACTION_STARTED = "com.example.just.odm.BROADCAST_ACTION_STARTED";
    public static final String ACTION_PROGRESS = "com.example.just.odm.BROADCAST_ACTION_PROGRESS";
    public static final String ACTION_FINISHED = "com.example.just.odm.BROADCAST_ACTION_FINISHED";
    public static final String ACTION_CANCELLED = "com.example.just.odm.BROADCAST_ACTION_CANCELLED";
    public static final String ACTION_PAUSED = "com.example.just.odm.BROADCAST_ACTION_PAUSED";
    public static final String ACTION_ERROR = "com.example.just.odm.BROADCAST_ACTION_ERROR";

    /**
     * The values stored in the state column.
     */
    public static final String STATE_WAITING = "WAITING";
    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_PAUSED = "PAUSED";
    public static final String STATE_FINISHED = "FINISHED";
    public static final String STATE_CANCELLED = "CANCELLED";
    public static final String STATE_ERROR = "ERROR";
    public static final String STATE_DELETED = "DELETED";

    /**
     * init must run before any download call, since it sets the context and the handler.
     */
    private static DownloadManager instance;
    private Context context;
    private Handler handler;
    final OkHttpClient client = new OkHttpClient();
    /**
     * At most three downloads transfer at once; the others wait in the executor's queue as
     * WAITING.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** Downloads that are waiting or running, by id. */
    private final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public final void init(Context context) {
        // The application context is kept, so no activity is held by this singleton.
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    final DownloadDatabase getDatabase() {
        return DownloadDatabase.getInstance(this.context);
    }

    /**
     * The file name the URL suggests, as the platform guesses it.
     */
    public static String guessFileName(String url) {
        return URLUtil.guessFileName(url, null, null);
    }

    /**
     * Adds a download and starts it. An empty folder means the public Downloads folder, an empty
     * file name the one guessed from the URL.
     */
    public final void startDownload(String folder, String fileName, String url) {
        if (TextUtils.isEmpty(folder)) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = guessFileName(url);
        }
        DownloadRecord record = new DownloadRecord();
        // A random UUID per download satisfies the table's unique did.
        record.downloadId = UUID.randomUUID().toString();
        record.fileName = fileName;
        // For example, folder "/sdcard/Download" and name "a.zip" give "/sdcard/Download/a.zip".
        record.path = new File(folder, fileName).getPath();
        record.url = url;
        record.state = STATE_WAITING;
        // The row exists before the task runs, so the task's updates by did find it.
        getDatabase().insert(record);
        run(record);
    }

    private void run(DownloadRecord record) {
        DownloadTask task = new DownloadTask(this, record);
        // The task is registered before it is queued, so a stop arriving before it starts still
        // finds it.
        synchronized (this.tasks) {
            this.tasks.put(record.downloadId, task);
        }
        this.executor.execute(task);
    }

    final void taskEnded(String downloadId, DownloadTask task) {
        synchronized (this.tasks) {
            // After a resume a newer task may hold this id; only the ending task's own entry is
            // removed.
            if (this.tasks.get(downloadId) == task) {
                this.tasks.remove(downloadId);
            }
        }
    }

    /**
     * Stops the task of this download, if any, and gives its row the new state.
     */
    private void stop(String downloadId, String state) {
        DownloadTask task;
        synchronized (this.tasks) {
            // Removed here, so cancel() no longer lists it and the task's taskEnded finds nothing
            // to remove.
            task = this.tasks.remove(downloadId);
        }
        if (task != null) {
            // A task that has not started yet returns from run without making a request.
            task.stop(state);
        } else {
            // With no task, only the row's state changes, as when cancelling a paused download.
            getDatabase().updateState(downloadId, state);
        }
    }

    public final void pause(String downloadId) {
        stop(downloadId, STATE_PAUSED);
        // PAUSED is broadcast even when no task was running.
        send(ACTION_PAUSED, downloadId);
    }

    /**
     * Starts a paused download again; the task asks for the missing part only where the server
     * supports ranges.
     */
    public final void resume(String downloadId) {
        DownloadRecord record = getDatabase().get(downloadId);
        // Only a paused download resumes; a missing, cancelled or finished one is left as it is.
        if (record != null && STATE_PAUSED.equals(record.state)) {
            record.state = STATE_WAITING;
            // Record and row both become WAITING before the new task is queued.
            getDatabase().updateState(downloadId, STATE_WAITING);
            run(record);
        }
    }

    /**
     * Stops the download; its file stays.
     */
    public final void cancel(String downloadId) {
        stop(downloadId, STATE_CANCELLED);
        send(ACTION_CANCELLED, downloadId);
    }

    /**
     * Stops the download and hides its row from both lists; the file stays.
     */
    public final void delete(String downloadId) {
        // No broadcast is sent for a delete.
        stop(downloadId, STATE_DELETED);
    }

    /**
     * Cancels every download that is waiting or running.
     */
    public final void cancel() {
        ArrayList<String> ids;
        synchronized (this.tasks) {
            // The ids are copied under the lock because each cancel removes an entry from the map.
            ids = new ArrayList<String>(this.tasks.keySet());
        }
        for (String id : ids) {
            cancel(id);
        }
    }

    final void send(String action, String downloadId) {
        Intent intent = new Intent(action);
        intent.putExtra("did", downloadId);
        send(intent);
    }

    final void sendProgress(String downloadId, int progress, int downloaded) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra("did", downloadId);
        intent.putExtra("progress", progress);
        intent.putExtra("dltotal", downloaded);
        send(intent);
    }

    /**
     * Broadcasts from the main thread, so receivers see the changes in the order they were made.
     */
    private void send(Intent intent) {
        // setPackage limits delivery to this app's receivers.
        intent.setPackage(this.context.getPackageName());
        // The caller is often a worker thread.
        this.handler.post(new BroadcastSender(this.context, intent));
    }
}
