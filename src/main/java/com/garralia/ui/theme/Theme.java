package com.garralia.ui.theme;

import android.graphics.Color;

import just.browser.R;

/**
 * Colours and drawables the themed views read. Each theme sets its values in its constructor;
 * fields a theme leaves alone keep the light values given here.
 */
public abstract class Theme {

  /**
   * Name under which ThemeManager finds this theme and ThemePrefs stores it.
   */
  public String name;

  /**
   * Field initialisers run before a subclass constructor body, so values a subclass assigns always
   * win. name stays null unless the subclass sets it.
   */
  public int listBackgroundColor = Color.parseColor("#f2f2f2");
  /**
   * Fields ending in Color hold ARGB colour ints. urlbarBackground, the drawable fields and
   * dialIcon hold drawable resource ids, and the two kinds must not be swapped.
   */
  public int backgroundColor = Color.WHITE;
  public int dividerColor = Color.parseColor("#cccccc");
  public int primaryColor = Color.BLACK;
  public int disabledColor = Color.GRAY;
  public int pressedColor = Color.LTGRAY;
  public int iconColor = Color.DKGRAY;

  // url bar
  public int urlbarBackground = R.drawable.urlbar;
  public int urlTextColor = Color.BLACK;
  public int urlHintColor = Color.LTGRAY;
  public int topBarColor = Color.WHITE;
  public int clearButtonColor = Color.BLACK;

  // top and bottom bars of the secondary screens
  public int barBackgroundColor = Color.parseColor("#f2f2f2");
  public int barContentColor = Color.DKGRAY;

  // dialogs
  public int dialogSelectorColor = Color.parseColor("#EAD8C1");
  public int dialogItemTextColor = Color.BLACK;
  public int dialogHintColor = Color.GRAY;
  public int dialogEditTextBackground = R.drawable.jdialog_edittext_bg;
  public int dialogTextColor = Color.BLACK;
  public int dialogBackgroundColor = Color.WHITE;
  public int dialogTitleTextColor = Color.BLACK;
  public int dialogTitleBackgroundColor = Color.parseColor("#f2f2f2");
  public int dialogButtonTextColor = Color.DKGRAY;

  // tabs list and sliding tabs
  public int tabBackground = R.drawable.tabs_list_item_bg;
  public int tabTitleColor = Color.BLACK;
  public int tabListBackground = R.drawable.jlist_bg;
  public int tabBackgroundColor = Color.parseColor("#f2f2f2");
  public int tabForegroundColor = Color.DKGRAY;
  public int itemBackgroundResource = R.drawable.tabs_list_item_bg;
  public int itemTextColor = Color.BLACK;

  // menus, suggestions, lists
  public int menuUrlTextColor = Color.BLACK;
  public int menuUrlHintColor = Color.GRAY;
  public int menuUrlSelectorColor = Color.parseColor("#EAD8C1");
  public int suggestionTextColor = Color.BLACK;
  public int listTextColor = Color.BLACK;
  public int listSecondaryTextColor = Color.GRAY;
  public int categoryColor = Color.parseColor("#4a90d9");
  public int noDataIconColor = Color.LTGRAY;
  public int dialIcon = R.drawable.dial;

}
