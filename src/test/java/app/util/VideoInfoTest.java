/*
 * Checks VideoInfo against metadata registered in Robolectric's shadow retriever. Values that are
 * set are read back; missing ones give a duration of 0 and a width and height of -1. An empty or
 * nonexistent path throws a RuntimeException.
 */
package app.util;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheFilesMetadata() throws Exception {
        // An empty file is created so the path exists, and the shadow supplies the metadata for
        // it.
        String path = folder.newFile("a.mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "480");
        VideoInfo info = new VideoInfo(path);
        assertEquals(1500, info.duration);
        assertEquals(640, info.getWidth());
        assertEquals(480, info.getHeight());
        // The values are all read before release(), the last call made on info.
        info.release();
    }

    @Test
    public void missingMetadataAndBadPaths() throws Exception {
        // The file exists, but no metadata is registered for its path.
        VideoInfo info = new VideoInfo(folder.newFile("b.mp4").getAbsolutePath());
        assertEquals(0, info.duration);
        assertEquals(-1, info.getWidth());
        assertEquals(-1, info.getHeight());

        assertThrows(RuntimeException.class, () -> new VideoInfo(""));
        assertThrows(RuntimeException.class, () -> new VideoInfo(new File(folder.getRoot(), "none.mp4").getPath()));
    }
}
