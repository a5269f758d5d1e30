/*
 * Defines the dark palette by overwriting, in its constructor, the light defaults that the
 * superclass field initialisers set before the constructor body runs. Colours are parsed from hex
 * strings once per instance, and drawable fields are swapped for night variants. Every field
 * declared in Theme is assigned here, so none of them keeps its light value.
 */
package com.garralia.ui.theme;

import android.graphics.Color;

import just.browser.R;

/**
 * Dark theme registered under the name "night"; ThemeManager.isNightTheme tests for this class.
 */
public class NightTheme extends Theme {

  public NightTheme() {
    this.name = "night";
    // Color.parseColor turns "#rrggbb" into an opaque ARGB int, so "#1e1e1e" becomes 0xFF1E1E1E;
    // it throws IllegalArgumentException on a malformed string.
    listBackgroundColor = Color.parseColor("#1e1e1e");
    backgroundColor = Color.parseColor("#121212");
    dividerColor = Color.parseColor("#333333");
    primaryColor = Color.parseColor("#cccccc");
    disabledColor = Color.parseColor("#555555");
    pressedColor = Color.parseColor("#444444");
    iconColor = Color.parseColor("#aaaaaa");
    urlbarBackground = R.drawable.urlbar_night;
    urlTextColor = Color.parseColor("#cccccc");
    urlHintColor = Color.parseColor("#666666");
    topBarColor = Color.parseColor("#1e1e1e");
    clearButtonColor = Color.parseColor("#cccccc");
    barBackgroundColor = Color.parseColor("#1e1e1e");
    barContentColor = Color.parseColor("#aaaaaa");
    dialogSelectorColor = Color.parseColor("#333333");
    dialogItemTextColor = Color.parseColor("#cccccc");
    dialogHintColor = Color.parseColor("#666666");
    dialogEditTextBackground = R.drawable.jdialog_edittext_bg_night;
    dialogTextColor = Color.parseColor("#cccccc");
    dialogBackgroundColor = Color.parseColor("#1e1e1e");
    dialogTitleTextColor = Color.parseColor("#cccccc");
    dialogTitleBackgroundColor = Color.parseColor("#121212");
    dialogButtonTextColor = Color.parseColor("#aaaaaa");
    tabBackground = R.drawable.tabs_list_item_bg_night;
    tabTitleColor = Color.parseColor("#cccccc");
    // tabListBackground and dialIcon are assigned the same drawables the light theme uses.
    tabListBackground = R.drawable.jlist_bg;
    tabBackgroundColor = Color.parseColor("#1e1e1e");
    tabForegroundColor = Color.parseColor("#aaaaaa");
    // Item rows reuse the night tab background drawable.
    itemBackgroundResource = R.drawable.tabs_list_item_bg_night;
    itemTextColor = Color.parseColor("#cccccc");
    menuUrlTextColor = Color.parseColor("#cccccc");
    menuUrlHintColor = Color.parseColor("#666666");
    menuUrlSelectorColor = Color.parseColor("#333333");
    suggestionTextColor = Color.parseColor("#cccccc");
    listTextColor = Color.parseColor("#cccccc");
    listSecondaryTextColor = Color.parseColor("#888888");
    categoryColor = Color.parseColor("#6fa8dc");
    noDataIconColor = Color.parseColor("#444444");
    dialIcon = R.drawable.dial;
  }

}
