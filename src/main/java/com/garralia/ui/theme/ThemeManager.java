/*
 * A process-wide holder of the app's themes and of the current one. init must run first: it reads
 * the saved theme name from ThemePrefs, builds the night and standard themes and picks the current
 * theme, falling back to standard. setTheme switches the theme, saves its name and notifies
 * registered views, which then read getCurrentTheme.
 */
package com.garralia.ui.theme;

import android.content.Context;
import android.text.TextUtils;

import com.garralia.browser.ThemePrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ThemeManager {

  /**
   * Created when the class loads; getCurrentTheme returns null until init has run.
   */
  private static ThemeManager instance = new ThemeManager();
  private ThemePrefs prefs;

  public static ThemeManager getInstance() {
    return instance;
  }

  private ThemeManager() {
  }

  private ArrayList themes = new ArrayList();
  private ArrayList listeners = new ArrayList();
  private Theme currentTheme;
  private String currentThemeName;

  /**
   * Linear search by exact, case-sensitive name; returns null when nothing matches and the first
   * match if names repeat.
   */
  private final Theme findTheme(String name) {
    Theme found = null;
    for(Object o : themes) {
      Theme theme = (Theme) o;
      if(theme.name.equals(name)) {
        found = theme;
        break;
      }
    }
    return found;
  }

  public final void init(Context con) {
    prefs = new ThemePrefs(con);
    currentThemeName = prefs.getThemeName();

    // The list is rebuilt on each init, so calling init again adds no duplicate themes.
    themes = new ArrayList();
    themes.add(new NightTheme());
    themes.add(new StandardTheme());

    if(TextUtils.isEmpty(currentThemeName)) {
      currentThemeName = "standard";
    }

    currentTheme = findTheme(currentThemeName);
    // A saved name matching no theme falls back to a fresh standard theme, so the current theme is
    // not left null.
    if(currentTheme == null) {
      currentTheme = new StandardTheme();
    }
  }

  /**
   * Holds the listener weakly, so a view dropped with its screen is not kept by this process-wide
   * list; setTheme drops the entries of listeners that are gone.
   */
  public final void addListener(ThemeListener listener) {
    listeners.add(new WeakReference(listener));
  }

  /**
   * An unknown or null name falls back to standard. Every name except empty and "night" is also
   * saved as the day theme: setTheme("night") saves only the current name, while an unknown "blue"
   * saves "standard" as both.
   */
  public final void setTheme(String name) {
    Theme newTheme = findTheme(name);
    if(newTheme == null) {
      newTheme = new StandardTheme();
    }

    if(!TextUtils.isEmpty(name) && !"night".equals(name)) {
      prefs.saveDayThemeName(newTheme.name);
    }

    prefs.saveThemeName(newTheme.name);

    currentTheme = newTheme;

    // Listeners are notified in registration order, and entries whose view has been collected are
    // removed in the same pass.
    for(Iterator i = listeners.iterator(); i.hasNext();) {
      ThemeListener l = (ThemeListener) ((WeakReference) i.next()).get();
      if(l == null) {
        i.remove();
      } else {
        l.onThemeChanged();
      }
    }
  }

  public final Theme getCurrentTheme() {
    return this.currentTheme;
  }

  public final boolean isNightTheme() {
    // Decided by the theme's class, not by its name.
    if(currentTheme instanceof NightTheme) {
      return true;
    } else {
      return false;
    }
  }
}
