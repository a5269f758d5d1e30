package com.garralia.mic;

import android.app.Activity;

/**
 * Host of the voice input and its overlay: receives the recognizer's events and shows messages.
 */
public interface VoiceHost {

    Activity getActivity();

    void showToast(int messageId);

    void onVoiceReady();

    void onPartialVoiceResult(String query);

    void onVoiceResult(String query);

    /**
     * The recognizer's error code, passed on unchanged.
     */
    void onVoiceError(int errorCode);

    void stopVoiceInput();
}
