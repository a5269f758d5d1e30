package com.garralia.odm;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one file on a worker thread. A paused download that the server serves by ranges goes
 * on from the end of its file; any other starts over.
 */
final class DownloadTask implements Runnable {
    private DownloadManager manager;
    private DownloadRecord record;
    private Call call;
    /** Set once the task is stopped from outside; the row's state is then no longer its own. */
    private boolean stopped = false;

    DownloadTask(DownloadManager manager, DownloadRecord record) {
        this.manager = manager;
        this.record = record;
    }

    /**
     * Gives the row its new state and breaks off the transfer.
     */
    final void stop(String state) {
        Call current;
        synchronized (this) {
            this.stopped = true;
            // The row is written under the lock, so a later setState cannot overwrite it.
            this.manager.getDatabase().updateState(this.record.downloadId, state);
            current = this.call;
        }
        if (current != null) {
            // Cancelling outside the lock breaks a blocked read with an IOException, and setState
            // then ignores it because stopped is set.
            current.cancel();
        }
    }

    private synchronized boolean isStopped() {
        return this.stopped;
    }

    /**
     * Writes the record with its new state unless the task was stopped meanwhile.
     */
    private synchronized boolean setState(String state) {
        if (this.stopped) {
            return false;
        }
        this.record.state = state;
        this.manager.getDatabase().update(this.record);
        return true;
    }

    @Override
    public final void run() {
        String id = this.record.downloadId;
        try {
            File file = new File(this.record.path);
            // Resumes only with range support and an existing file; 4096 bytes on disk asks for
            // "bytes=4096-".
            long offset = this.record.rangeSupport == 1 && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(this.record.url);
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            // Checking and storing the call together means stop either cancels this call or has
            // already stopped the task.
            synchronized (this) {
                if (this.stopped) {
                    return;
                }
                this.call = this.manager.client.newCall(request.build());
            }
            Response response = this.call.execute();
            int code = response.code();
            if (code >= 400) {
                // The body is closed to free the connection before failing.
                response.body().close();
                throw new IOException("HTTP " + code);
            }
            // 206 is Partial Content: the server sent only the part asked for.
            boolean append = offset > 0 && code == 206;
            // A server that answers 200 to a range request sends the whole file, so the file is
            // rewritten from the start.
            if (!append) {
                offset = 0;
            }
            long length = response.body().contentLength();
            // An offset of 4096 plus a Content-Length of 1000 gives 5096; an unknown length (-1)
            // gives 0.
            long total = length < 0 ? 0 : offset + length;
            // Remembered for the next resume.
            this.record.rangeSupport = code == 206 || "bytes".equals(response.header("Accept-Ranges")) ? 1 : 0;
            this.record.fileSize = (int) total;
            this.record.downloaded = (int) offset;
            // If stopped meanwhile, the state the stop wrote stays and nothing is broadcast.
            if (!setState(DownloadManager.STATE_RUNNING)) {
                return;
            }
            this.manager.send(DownloadManager.ACTION_STARTED, id);
            File folder = file.getParentFile();
            if (folder != null) {
                // A folder that cannot be made fails when the file is opened, which ends as ERROR.
                folder.mkdirs();
            }
            long downloaded = offset;
            int lastProgress = -1;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // isStopped is checked before each read, so a pause ends the loop at the next
                // buffer.
                while (!isStopped() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    // Sizes the server does not give count as 0 percent.
                    int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    // Only whole-percent changes are written and broadcast, at most 101 times when
                    // the size is known.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        this.manager.getDatabase().updateProgress(id, progress, (int) downloaded);
                        this.manager.sendProgress(id, progress, (int) downloaded);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The real byte count replaces an unknown or estimated size. After a stop, setState
            // below fails and the file keeps what was written.
            this.record.fileSize = (int) downloaded;
            this.record.downloaded = (int) downloaded;
            this.record.progress = 100;
            if (setState(DownloadManager.STATE_FINISHED)) {
                this.manager.send(DownloadManager.ACTION_FINISHED, id);
            }
        } catch (IOException | IllegalArgumentException e) {
            // A URL OkHttp cannot parse fails like an unreachable one.
            if (setState(DownloadManager.STATE_ERROR)) {
                this.manager.send(DownloadManager.ACTION_ERROR, id);
            }
        } finally {
            // Runs on every exit, including the early returns.
            this.manager.taskEnded(id, this);
        }
    }
}
