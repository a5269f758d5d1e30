package com.garralia.tab;

/**
 * What the bottom bar reads of a tab's page: its URL and whether it is the home page.
 */
public final class PageInfo {

    private final TabModel model;

    PageInfo(TabModel model) {
        this.model = model;
    }

    public final String getUrl() {
        return model.getUrl();
    }

    public final boolean isHomePage() {
        // A null URL reads as not home.
        return Tab.HOME_URL.equals(model.getUrl());
    }
}
