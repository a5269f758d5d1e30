/*
 * Holds one history row in memory: its database id, its URL, its title, its first-visit time in
 * epoch milliseconds and its visit count. visits stays at its default of 0 unless setVisits is
 * called, as search does.
 */
package com.garralia.history;

public final class HistoryItem {

    private int id;
    private String url;
    private String title;
    private long date;
    private int visits = 0;

    private int flag;

    public HistoryItem(int id, String url, String title, long date) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.date = date;
    }

    public final int getId() {
        return id;
    }

    public final void setFlagged(int flag) {
        this.flag = 1;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setVisits(int visits) {
        this.visits = visits;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final long getDate() {
        return date;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final int getVisits() {
        return this.visits;
    }

}
