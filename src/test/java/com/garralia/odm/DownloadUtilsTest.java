package com.garralia.odm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    @Test
    public void formatSizeKeepsBytesWholeAndGivesLargerUnitsOneDecimal() {
        assertEquals("1023 B", DownloadUtils.formatSize(1023));
        assertEquals("1.0 KB", DownloadUtils.formatSize(1024));
        assertEquals("1.5 MB", DownloadUtils.formatSize(1572864));
        assertEquals("2.0 GB", DownloadUtils.formatSize(2147483648L));
    }

    @Test
    public void guessFileNameTakesTheLastSegmentWithoutQuery() {
        assertEquals("file.zip", DownloadManager.guessFileName("http://127.0.0.1/dir/file.zip?x=1#top"));
    }
}
