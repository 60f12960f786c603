/*
 * Reads duration, width and height from a local video file through one MediaMetadataRetriever
 * opened in the constructor. Duration is read once into its field, while width and height query
 * the retriever on each call, so release has to come after the last of those calls.
 */
package app.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class VideoInfo {
    public MediaMetadataRetriever retriever;

    public long duration = 0;

    /**
     * Throws RuntimeException when path is empty or names no existing file, before any retriever
     * is created; if setDataSource throws, the retriever is released and the exception rethrown.
     */
    public VideoInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path must be not null !");
        }
        File file = new File(path);

        if (!file.exists()) {
            throw new RuntimeException("path file   not exists !");
        }

        retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(file.getAbsolutePath());

            String durationStr = getDurationText();
            // Duration in milliseconds from metadata; 0 when the file reports none. A non-numeric
            // value throws NumberFormatException, after the retriever is released.
            duration = !TextUtils.isEmpty(durationStr) ? Long.valueOf(durationStr) : 0;
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * 获取视频的高
     */
    public int getHeight() {
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        // Returns -1 when the metadata holds no height; a non-numeric value throws
        // NumberFormatException.
        return !TextUtils.isEmpty(height) ? Integer.valueOf(height) : -1;
    }

    /**
     * 获取视频时长
     */
    public String getDurationText() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * 获取视频的宽
     */
    public int getWidth() {
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        // Returns -1 when the metadata holds no width, matching getHeight.
        return !TextUtils.isEmpty(width) ? Integer.valueOf(width) : -1;
    }

    /**
     * Frees the retriever; newer platform versions declare IOException on release, which is
     * printed here instead of being passed on.
     */
    public void release() {
        try {
            if (retriever != null) {
                retriever.release();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
