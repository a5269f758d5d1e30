/*
 * A find-in-page bar that inflates a layout of three JLTV buttons, listens to their clicks itself
 * and forwards each click to a MenuActions listener as find next, find previous or hide.
 * setListener must be called before any button is clicked or dismissIfShown runs, since both call
 * the listener directly.
 */
package com.garralia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garralia.controller.MenuActions;
import com.garralia.ui.widget.jlist.JLBG;
import com.garralia.ui.widget.jlist.JLTV;

import just.browser.R;

public class FindInPageView extends JLBG implements View.OnClickListener {

  private JLTV findNextButton;
  private JLTV findPreviousButton;
  private JLTV findCancelButton;
  private MenuActions listener;
  
  public FindInPageView(Context context) {
    super(context);
    initViews();
  }

  public FindInPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public FindInPageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }
  
  /**
   * Every constructor ends here, so all three buttons are found and wired whichever constructor
   * the layout inflater picks.
   */
  private void initViews() {
    View v = inflate(getContext(), R.layout.find_in_page, this);
    findNextButton = (JLTV) v.findViewById(R.id.FindNext);
    findPreviousButton = (JLTV) v.findViewById(R.id.FindPrevious);
    findCancelButton = (JLTV) v.findViewById(R.id.FindCancel);
    
    findNextButton.setOnClickListener(this);
    findPreviousButton.setOnClickListener(this);
    findCancelButton.setOnClickListener(this);
  }

  public final void setListener(MenuActions listener) {
    this.listener = listener;
  }
  
  /**
   * Returns true only when the bar was on screen and the listener was asked to hide it, so a
   * back-press handler can tell whether it used the press.
   */
  public final boolean dismissIfShown() {
    boolean dismissed = false;
    if(isShown()) {
      listener.hideFindBar();
      dismissed = true;
    }
    return dismissed;
  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by identity against the stored views; a click from any other view does
    // nothing.
    if(v == findNextButton) {
      listener.findNext();
    } else if(v == findPreviousButton) {
      listener.findPrevious();
    } else if(v == findCancelButton) {
      listener.hideFindBar();
    }
  }
  
}
