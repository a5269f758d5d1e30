package com.garralia.mic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.ui.widget.JTV;

import just.browser.R;

/**
 * Overlay shown while voice search listens: a swinging microphone and the words heard so far.
 */
public class MicrophoneBigAnim extends LinearLayout {

    private JTV textView;
    private ImageView icon;
    /**
     * Must be set through setListener before hideIfShown runs.
     */
    private VoiceHost listener;

    public MicrophoneBigAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated as this view's children.
        View root = inflate(getContext(), R.layout.microphone_big_anim, this);
        textView = (JTV) root.findViewById(R.id.MicText);
        icon = (ImageView) root.findViewById(R.id.MicIcon);
    }

    public final void setListener(VoiceHost listener) {
        this.listener = listener;
    }

    public final void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only showing resets: the last words are cleared and the swing restarts.
        if (visibility == VISIBLE) {
            textView.setText("");
            icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.swing));
        }
    }

    /**
     * Returns true when the overlay was on screen; listening then stops and the overlay closes.
     */
    public final boolean hideIfShown() {
        // isShown is true only when this view and all its ancestors are visible.
        if (isShown()) {
            // Closing is left to the listener; this view does not hide itself.
            listener.stopVoiceInput();
            return true;
        }
        return false;
    }
}
