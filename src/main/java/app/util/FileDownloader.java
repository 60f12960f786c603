package app.util;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one byte range of a URL into the same offsets of a local file, and tells the handler
 * of its progress, its end or its failure, each message with the thread's index in arg1.
 */
public class FileDownloader {
    /**
     * obj: the bytes of this range written so far, a Long.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_FINISHED = 2;
    /**
     * obj: the exception.
     */
    public static final int MSG_FAILED = 3;

    private final int connectTimeout;
    private final int readTimeout;
    private final Handler handler;
    /**
     * volatile so that a stop() called from another thread is seen by the read loop without
     * further locking.
     */
    private volatile boolean stopped = false;

    public FileDownloader(int connectTimeout, int readTimeout, Handler handler) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.handler = handler;
    }

    /**
     * The download ends after the read in progress, with no finished message; what was written stays.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Writes bytes start to end (end included) of source at the same offsets of target; other
     * threads may write other ranges of the same file at the same time. Nothing is thrown.
     */
    public void download(String source, String target, long start, long end, int threadIndex) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Both ends are inclusive: "bytes=0-11999" asks for 12000 bytes.
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + source);
            }
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile file = new RandomAccessFile(target, "rw")) {
                // Each thread seeks to its own start, so ranges written at the same time land at
                // their own offsets. "rw" creates the file if it does not exist.
                file.seek(start);
                byte[] buffer = new byte[8192];
                long written = 0;
                int read;
                // stopped is checked before every read, so a stop takes effect after at most one
                // more buffer.
                while (!stopped && (read = in.read(buffer)) != -1) {
                    file.write(buffer, 0, read);
                    written += read;
                    // written counts only this range, not the whole file. One message goes out per
                    // read of up to 8192 bytes.
                    handler.obtainMessage(MSG_PROGRESS, threadIndex, 0, written).sendToTarget();
                }
            }
            // Reached after a stop as well, so finished is sent only when the stream really ended.
            if (!stopped) {
                handler.obtainMessage(MSG_FINISHED, threadIndex, 0).sendToTarget();
            }
        } catch (Exception e) {
            handler.obtainMessage(MSG_FAILED, threadIndex, 0, e).sendToTarget();
        } finally {
            // Runs after success, failure and stop alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
