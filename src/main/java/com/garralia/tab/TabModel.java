/*
 * Plain state of one browser tab: URLs, title, favicon, and flags for loading, pinned, shown,
 * crashed and muted, each read and written through accessors. Each new model gets a random UUID in
 * its constructor.
 */
package com.garralia.tab;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.UUID;

/**
 * Serializable tab state. A Bitmap is not Serializable, so the favicon is left out of it.
 */
public final class TabModel implements Serializable {
    private String url;
    private String originalUrl;
    private String title;
    /**
     * Being transient, favicon is null after deserialization until setFavicon is called again.
     */
    private transient Bitmap favicon;
    private boolean loading;
    private boolean pinned;
    private boolean shown;
    private boolean crashed;
    private boolean muted;
    /**
     * Set randomly on creation and changed by no setter, so it identifies the tab. A deserialized
     * model keeps its stored value.
     */
    private String uuid;
    public TabModel() {
        this.uuid = UUID.randomUUID().toString();
    }
    public final String getUrl() {
        return this.url;
    }
    public final void setFavicon(Bitmap favicon) {
        this.favicon = favicon;
    }
    public final void setUrl(String url) {
        this.url = url;
    }
    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
    public final String getOriginalUrl() {
        return this.originalUrl;
    }
    public final void setOriginalUrl(String url) {
        this.originalUrl = url;
    }
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
    public final Bitmap getFavicon() {
        return this.favicon;
    }
    public final void setTitle(String title) {
        this.title = title;
    }
    public final void setCrashed(boolean crashed) {
        this.crashed = crashed;
    }
    public final void setMuted(boolean muted) {
        this.muted = muted;
    }
    public final boolean getPinned() {
        return this.pinned;
    }
    public final void markShown(boolean shown) {
        this.shown = true;
    }
    public final boolean getLoading() {
        return this.loading;
    }
    public final boolean getCrashed() {
        return this.crashed;
    }
    public final boolean getMuted() {
        return this.muted;
    }
    public final String getUuid() {
        return this.uuid;
    }
    public final boolean getShown() {
        return this.shown;
    }
    public final String getTitle() {
        return this.title;
    }
}
