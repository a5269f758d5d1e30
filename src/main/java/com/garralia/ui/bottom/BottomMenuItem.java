/*
 * A themed icon button for the bottom bar with an optional count badge. It reads its colors from
 * the current theme when built and again on each theme change, tints the icon with the primary
 * color while enabled and the disabled color otherwise, and leaves press feedback to
 * MenuItemTouchListener, which reads pressedColor and writes pressedBounds.
 */
package com.garralia.ui.bottom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

import just.browser.R;

public class BottomMenuItem extends LinearLayout implements ThemeListener {

  private JTV badge;
  private ImageView icon;
  private int disabledColor;
  private int tintColor;
  /**
   * Package fields shared with MenuItemTouchListener; pressedBounds is set on each touch down, in
   * the parent's coordinates.
   */
  int pressedColor;
  Rect pressedBounds;


  public BottomMenuItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    View root = inflate(getContext(), R.layout.bottom_menu_item, this);
    
    icon = (ImageView) root.findViewById(R.id.ImageViewIcon);
    badge = (JTV) root.findViewById(R.id.TabsCountTextView);
    
    // The item registers itself with ThemeManager, which holds it weakly, so it goes with its
    // screen.
    ThemeManager.getInstance().addListener(this);
    loadThemeColors();
    setOnTouchListener(new MenuItemTouchListener(this));
  }

  /**
   * Returns this so setting the icon can be chained.
   */
  public final BottomMenuItem setIcon(int resId) {
    icon.setImageResource(resId);
    return this;
  }

  /**
   * The badge becomes visible on first use and shows the count as decimal text, so 3 becomes "3".
   */
  public final void setBadgeCount(int counter) {
    if(!badge.isShown()) {
      badge.setVisibility(VISIBLE);
    }
    badge.setText(String.valueOf(counter));
  }

  @Override
  public final void onThemeChanged() {
    loadThemeColors();
  }
  
  /**
   * Only the enabled path colors the badge text; a disabled item changes the icon filter but keeps
   * the badge's last color.
   */
  private void applyActiveTint() {
    icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    badge.setTextColor(tintColor);
  }

  private void loadThemeColors() {
    Theme theme = ThemeManager.getInstance().getCurrentTheme();

    tintColor = theme.primaryColor;
    disabledColor = theme.disabledColor;
    pressedColor = theme.pressedColor;
    
    if(isEnabled()) {
      applyActiveTint();
    } else {
      icon.setColorFilter(disabledColor, PorterDuff.Mode.SRC_ATOP);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if(enabled) {
      applyActiveTint();
    } else {
      icon.setColorFilter(disabledColor, PorterDuff.Mode.SRC_ATOP);
    }
  }

}
