/*
 * The url bar: an edit field with go/cancel, clear and stop/reload buttons, next to menu, tools
 * and tabs buttons. Two states are kept in editing: normal, showing the three menu buttons and
 * stop/reload, and editing, showing go/cancel and clear; enterEditMode and exitEditMode switch
 * between them and tell the tab group to show or hide suggestions. Text changes pick GO or CANCEL
 * and restart a 75 ms suggestion timer, while loadState follows whether the stop or the reload
 * icon is shown. setParent must run before any handler that reaches the tab group.
 */
package com.garralia.ui.bottom;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.tab.Tab;
import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JEditText;

import java.util.Timer;

import just.browser.R;

public class Urlbar extends LinearLayout implements TextWatcher, View.OnClickListener, ThemeListener {
  BottomMenuAndUrlBar parent;
  JEditText editText;
  /**
   * GO when the field holds text to navigate to, CANCEL when it is empty or editing has just
   * begun; onGoOrCancel acts on it.
   */
  int editMode = EditMode.CANCEL;
  /**
   * LOADING while the stop icon is shown, LOADED while the reload icon is shown.
   */
  int loadState = LoadState.LOADED;
  
  // Button
  FrameLayout removeTextContainer;
  private BottomMenuItem tabsButton;
  private BottomMenuItem menuButton;
  private BottomMenuItem toolsButton;
  private FrameLayout stopReloadContainer;
  private ImageView goOrCancelIcon;
  private ImageView removeTextIcon;
  private ImageView stopReloadIcon;
  private Animation showRemoveAnim;
  private Animation hideRemoveAnim;
  private boolean editing;
  
  /**
   * Replaced on every text change, so only the newest scheduled suggestion task can still run.
   */
  private Timer suggestTimer = new Timer();
  
  public Urlbar(Context context) {
    super(context);
    initViews();
  }
  
  public Urlbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  // Loads the typed url in go mode, then leaves edit mode
  final void onGoOrCancel() {
    // Edit mode ends in both modes; navigate receives the field's text as typed, and any other
    // editMode value does nothing.
    if (editMode == EditMode.GO) {
      parent.getTabGroup().navigate(editText.getText().toString());
      exitEditMode();
    } else if (editMode == EditMode.CANCEL) {
      exitEditMode();
    }
  }

  private void initViews() {
    View root = inflate(getContext(), R.layout.urlbar, this);
    showRemoveAnim = AnimationUtils.loadAnimation(getContext(), R.anim.remove_edittext_content_show_anim);
    hideRemoveAnim = AnimationUtils.loadAnimation(getContext(), R.anim.remove_edittext_content_hide_anim);
    
    // init views
    editText = (JEditText) root.findViewById(R.id.EditText);
    goOrCancelIcon = (ImageView) root.findViewById(R.id.GoOrCancel);
    removeTextContainer = (FrameLayout) root.findViewById(R.id.RemoveEditTextContent);
    removeTextIcon = (ImageView) root.findViewById(R.id.RemoveEditTextContentImg);
    stopReloadContainer = (FrameLayout) root.findViewById(R.id.StopOrReload);
    stopReloadIcon = (ImageView) root.findViewById(R.id.StopOrReloadImg);
    
    // init buttons
    menuButton = (BottomMenuItem) root.findViewById(R.id.ButtonShowMenu);
    menuButton.setIcon(R.drawable.ic_menu);
    menuButton.setOnClickListener(this);
    toolsButton = (BottomMenuItem) root.findViewById(R.id.ButtonToolsMenu);
    toolsButton.setIcon(R.drawable.ic_tool);
    toolsButton.setOnClickListener(this);
    tabsButton = (BottomMenuItem) root.findViewById(R.id.ButtonShowTabs);
    tabsButton.setIcon(R.drawable.ic_tabs);
    // The badge starts at 1 until setTabCount gives the real count.
    tabsButton.setBadgeCount(1);
    tabsButton.setOnClickListener(this);
    
    // setup
    editText.addTextChangedListener(this);
    // Selecting all on focus lets a new url replace the shown one with the first keystroke.
    editText.setSelectAllOnFocus(true);
    editText.setOnFocusChangeListener(new UrlFocusListener(this));
    removeTextContainer.setOnClickListener(new ClearTextClickListener(this));
    goOrCancelIcon.setOnClickListener(new GoOrCancelClickListener(this));
    stopReloadContainer.setOnClickListener(new StopOrReloadClickListener(this));
    editText.setOnKeyListener(new UrlKeyListener(this));

    ThemeManager.getInstance().addListener(this);
    applyTheme();
  }
  
  private void applyTheme() {
    Theme theme = ThemeManager.getInstance().getCurrentTheme();
    
    editText.setBackgroundResource(theme.urlbarBackground);
    editText.setTextColor(theme.urlTextColor);
    editText.setHintTextColor(theme.urlHintColor);
    
    removeTextIcon.setColorFilter(theme.urlTextColor, PorterDuff.Mode.SRC_ATOP);
    stopReloadIcon.setColorFilter(theme.urlTextColor, PorterDuff.Mode.SRC_ATOP);
    
    goOrCancelIcon.setColorFilter(theme.primaryColor, PorterDuff.Mode.SRC_ATOP);
  }
  
  private void showRemoveButton() {
    // isShown keeps the show animation from restarting on a button that is already visible.
    if (!removeTextContainer.isShown()) {
      removeTextContainer.setVisibility(VISIBLE);
      removeTextContainer.startAnimation(showRemoveAnim);
    }
  }

  private void hideRemoveButton() {
    if (removeTextContainer.isShown()) {
      // The fade-out starts now and HideRemoveButtonTask is posted on the container to run 200 ms
      // later.
      removeTextContainer.startAnimation(hideRemoveAnim);
      removeTextContainer.postDelayed(new HideRemoveButtonTask(this), 200);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  /* ---- */
  /* Setup */
  /* ---- */
  
  public final void setTabCount(int counter) {
    tabsButton.setBadgeCount(counter);
  }

  /* ------- */
  /* Actions */
  /* ------- */
  
  public final void showStopIcon(Tab tab) {
    // Home pages keep their text and icon; for other pages the url is shown and the icon becomes a
    // close mark tinted with the theme's url text color.
    if(!tab.getPageInfo().isHomePage()) {
      setUrlText(tab.getPageInfo().getUrl());
      stopReloadIcon.setImageResource(R.drawable.ic_close);
      stopReloadIcon.setColorFilter(ThemeManager.getInstance().getCurrentTheme().urlTextColor);
      loadState = LoadState.LOADING;
    }
  }

  /* ----------------------- */
  /* Tools (Listener/Parser) */
  /* ----------------------- */
  
  public final void setParent(BottomMenuAndUrlBar parent) {
    this.parent = parent;
  }

  @Override
  public final void onThemeChanged() {
    applyTheme();
  }
  
  /* ------- */
  /* Setters */
  /* ------- */
  public final void setUrlText(String url) {
    // Null or empty urls leave the text as it is. The watcher is removed around setText so updates
    // from code do not switch to GO or schedule suggestions.
    if (!TextUtils.isEmpty(url)) {
      editText.removeTextChangedListener(this);
      editText.setText(url);
      editText.addTextChangedListener(this);
    }
  }

  /* -------- */
  /* Handling */
  /* -------- */
  
  public final void show() {
    // The field is enabled and disabled together with the bar's visibility, so a hidden bar takes
    // no input.
    editText.setEnabled(true);
    setVisibility(View.VISIBLE);
  }

  public final void hide() {
    editText.setEnabled(false);
    setVisibility(View.GONE);
  }

  public final void showReloadIcon(Tab tab) {
    // Reload replaces stop only when the tab group reports no load in progress and the tab is not
    // the home page.
    if (!parent.getTabGroup().isLoading() && !tab.getPageInfo().isHomePage()) {
      setUrlText(tab.getPageInfo().getUrl());
      stopReloadIcon.setImageResource(R.drawable.ic_reload);
      stopReloadIcon.setColorFilter(ThemeManager.getInstance().getCurrentTheme().urlTextColor);
      loadState = LoadState.LOADED;
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Clearing the field switches to CANCEL with the close icon and hides the clear button; typing
    // "a" switches to GO with the go icon and shows the clear button.
    if(TextUtils.isEmpty(s)) {
      editMode = EditMode.CANCEL;
      goOrCancelIcon.setImageResource(R.drawable.ic_close);
      goOrCancelIcon.startAnimation(showRemoveAnim);
      hideRemoveButton();
    } else {
      editMode = EditMode.GO;
      goOrCancelIcon.setImageResource(R.drawable.ic_go);
      showRemoveButton();
    }
    // Cancelling the old Timer drops its pending task, so fast typing schedules a SuggestionTask
    // only for the latest text, 75 ms after the last change; it runs on the Timer's own background
    // thread.
    suggestTimer.cancel();
    suggestTimer = new Timer();
    suggestTimer.schedule(new SuggestionTask(this, s),
        75);
  }
  
  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void onClick(View view) {
    // The menu button opens the first menu in place of this bar.
    if(view == menuButton) {
      parent.showMenu();
    }
    
    // Each button is checked separately; a click matches at most one of them.
    if(view == toolsButton) {
      parent.getTabGroup().showMainMenu();
    }
    
    if(view == tabsButton) {
      parent.getTabGroup().onBottomMenuClick(R.id.ButtonShowTabs); 
    }
  }
  
  /**
   * Returns whether edit mode was left, so back handling can treat the press as used.
   */
  public final boolean exitEditIfActive() {
    boolean exited = false;
    if(editing) {
      exitEditMode();
      exited = true;
    }
    return exited;
  }

  public final void enterEditMode() {
    // A second call has no effect. The three menu buttons and stop/reload hide, go/cancel appears
    // as a close icon in CANCEL mode, and the clear button shows only when the field already holds
    // text.
    if(!editing) {
      editing = true;
      menuButton.setVisibility(GONE);
      toolsButton.setVisibility(View.GONE);
      tabsButton.setVisibility(View.GONE);
      goOrCancelIcon.setVisibility(View.VISIBLE);
      goOrCancelIcon.setImageResource(R.drawable.ic_close);
      goOrCancelIcon.setColorFilter(ThemeManager.getInstance().getCurrentTheme().urlTextColor);
      editMode = EditMode.CANCEL;
      goOrCancelIcon.startAnimation(showRemoveAnim);
      stopReloadContainer.setVisibility(GONE);
      
      if(!TextUtils.isEmpty(editText.getText().toString())) {
        showRemoveButton();
      }
      parent.getTabGroup().showSuggestions();
    }
  }
  
  /**
   * Does nothing unless editing; shows the buttons again, hides the keyboard from the edit field
   * and notifies the tab group once.
   */
  public final void exitEditMode() {
    if(editing) {
      editing = false;
      hideRemoveButton();
      editText.clearFocus();
      editMode = EditMode.CANCEL;
      goOrCancelIcon.setVisibility(GONE);
      
      tabsButton.setVisibility(View.VISIBLE);
      menuButton.setVisibility(View.VISIBLE);
      toolsButton.setVisibility(View.VISIBLE);
      
      // Stop/reload returns only for a non-home tab, in line with showHome, which hides it.
      if(!parent.getTabGroup().getCurrentTab().isHomePage()) {
        stopReloadContainer.setVisibility(View.VISIBLE);
      }


      Activity activity = parent.getTabGroup().getActivity();
      // The keyboard is hidden through the field's window token, since after clearFocus no view
      // may hold focus; the token is null only while the bar is not in a window.
      if(editText.getWindowToken() != null) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      }
      parent.getTabGroup().hideSuggestions();
    }
  }

  public final void showHome() {
    // The home url is shown as text and stop/reload is hidden, since there is no page load to
    // control.
    setUrlText(Tab.HOME_URL);
    stopReloadContainer.setVisibility(GONE);
  }

  public final boolean isEditing() {
    return editing;
  }

  public final void showStopReloadContainer(Tab tab) {
    // Home pages change nothing here, so a container hidden by showHome stays hidden.
    if(!tab.getPageInfo().isHomePage()) {
      setUrlText(tab.getPageInfo().getUrl());
      stopReloadContainer.setVisibility(View.VISIBLE);
    }
  }

}
