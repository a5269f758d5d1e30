package com.garralia.odm;

/**
 * One row of the downloads table, column by column.
 */
public final class DownloadRecord {
    /**
     * Matches the "did" column; startDownload sets it to a random UUID.
     */
    public String downloadId;
    public String fileName;
    /** Full path of the file, folder and name. */
    public String path;
    public String url;
    /** Size in bytes; 0 while unknown. */
    public int fileSize;
    /**
     * One of DownloadManager's STATE_ values.
     */
    public String state;
    /** Percent done. */
    public int progress;
    /** Bytes downloaded so far. */
    public int downloaded;
    /** 1 when the server answers Range requests. */
    public int rangeSupport;
}
