/*
 * The light default theme; its name must stay "standard", because ThemeManager looks themes up by
 * name and uses this name as its fallback. The constructor only fills the Theme color and drawable
 * fields: black text and icons on white backgrounds, with grays for disabled, hint and pressed
 * states.
 */
package com.garralia.ui.theme;

import android.graphics.Color;

import just.browser.R;

public class StandardTheme extends Theme {

  public StandardTheme() {
    this.name = "standard";
    listBackgroundColor = Color.parseColor("#f2f2f2");
    backgroundColor = Color.WHITE;
    dividerColor = Color.parseColor("#cccccc");
    primaryColor = Color.BLACK;
    disabledColor = Color.GRAY;
    pressedColor = Color.LTGRAY;
    urlbarBackground = R.drawable.urlbar;
    urlTextColor = Color.BLACK;
    urlHintColor = Color.LTGRAY;
    topBarColor = Color.WHITE;
    dialogSelectorColor = Color.parseColor("#EAD8C1");
    dialogItemTextColor = Color.BLACK;
    dialogHintColor = Color.GRAY;
    dialogEditTextBackground = R.drawable.jdialog_edittext_bg;
    dialogTextColor = Color.BLACK;
    dialogBackgroundColor = Color.WHITE;
    tabBackground = R.drawable.tabs_list_item_bg;
    tabTitleColor = Color.BLACK;
    tabListBackground = R.drawable.jlist_bg;
    menuUrlTextColor = Color.BLACK;
    menuUrlHintColor = Color.GRAY;
    menuUrlSelectorColor = Color.parseColor("#EAD8C1");
    suggestionTextColor = Color.BLACK;
    dialIcon = R.drawable.dial;
    clearButtonColor = Color.BLACK;
  }

}
