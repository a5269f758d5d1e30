package com.garralia.mic;

import android.app.Activity;

import com.garralia.tab.Tab;
import com.garralia.ui.home.HomeView;

/**
 * What the mouse pad needs from the main screen: the screen, the current tab and the home view.
 */
public interface MainController {

    Activity getActivity();

    /**
     * ControllerBase.isLoading treats null as no tab open.
     */
    Tab getCurrentTab();

    HomeView getHomeView();
}
