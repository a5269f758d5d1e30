/*
 * Wraps the platform SpeechRecognizer for voice search and passes what matters to a VoiceHost:
 * readiness, the first candidate of partial and final results, and error codes. start() always
 * replaces any recognizer already present, and stop() destroys it and clears the field, so at most
 * one recognizer exists per instance.
 */
package com.garralia.mic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Voice search through the platform's SpeechRecognizer; every event goes to the host.
 */
public final class VoiceInput implements RecognitionListener {

    private final Activity activity;
    private final VoiceHost host;
    /**
     * Null while not listening; start sets it and stop clears it.
     */
    private SpeechRecognizer recognizer;

    public VoiceInput(Activity activity, VoiceHost host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * A new recognizer is made for each start, since stop destroys the previous one.
     */
    public final void start() {
        // Destroys any recognizer still running so two never listen at once.
        stop();
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for interim text, which arrives through onPartialResults while the user speaks.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        recognizer.startListening(intent);
    }

    public final void stop() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static String firstResult(Bundle results) {
        ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A bundle with no recognition list, or an empty one, yields "" instead of null, so the
        // host always gets a string.
        return list == null || list.isEmpty() ? "" : list.get(0);
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        host.onVoiceReady();
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        host.onPartialVoiceResult(firstResult(partialResults));
    }

    @Override
    public final void onResults(Bundle results) {
        host.onVoiceResult(firstResult(results));
    }

    @Override
    public final void onError(int error) {
        host.onVoiceError(error);
    }

    /**
     * The remaining callbacks carry nothing the host uses and are left empty.
     */
    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
