package com.garralia.odm;

/**
 * A download as the lists show it, built from its record; progress broadcasts update downloaded.
 */
public final class DownloadItem {
    public String id;
    public String name;
    public String path;
    public String state;
    public int size;
    /**
     * Bytes so far, taken from the record.
     */
    public int downloaded;

    public DownloadItem(DownloadRecord record) {
        this.id = record.downloadId;
        this.name = record.fileName;
        this.path = record.path;
        this.state = record.state;
        this.size = record.fileSize;
        this.downloaded = record.downloaded;
    }
}
