/*
 * Turns download broadcasts into toasts on the host activity for as long as the component is
 * started. start creates four receivers, each for one action name: started, finished and error
 * each show their own message, and progress is received but ignored. stop unregisters the same
 * four objects, so it depends on start having run first. cancel has nothing to release.
 */
package com.garralia.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garralia.mic.VoiceHost;

import just.browser.R;

public final class DownloadReceivers implements ComponentLifecycle {

    private BroadcastReceiver startedReceiver;
    private BroadcastReceiver finishedReceiver;
    private BroadcastReceiver progressReceiver;
    private BroadcastReceiver errorReceiver;
    /**
     * Gives the receivers their activity for registering and unregistering, and the showToast
     * method the messages go through.
     */
    final VoiceHost controller;

    public DownloadReceivers(VoiceHost controller) {
        this.controller = controller;
    }

    @Override
    public final void start() {
        // New receiver objects are made on every start, and each stop unregisters the ones made by
        // the latest start.
        this.startedReceiver = new BroadcastReceiver() {
            @Override public final void onReceive(Context context, Intent intent) {
                controller.showToast(R.string.download_started);
            }
        };
        this.finishedReceiver = new BroadcastReceiver() {
            @Override public final void onReceive(Context context, Intent intent) {
                controller.showToast(R.string.download_finished);
            }
        };
        this.errorReceiver = new BroadcastReceiver() {
            @Override public final void onReceive(Context context, Intent intent) {
                controller.showToast(R.string.download_error);
            }
        };
        this.progressReceiver = new BroadcastReceiver() {
            @Override public final void onReceive(Context context, Intent intent) {}
        };
        // Each filter matches exactly one action string, so every receiver gets only its own
        // broadcast.
        controller.getActivity().registerReceiver(startedReceiver,
                new IntentFilter("com.example.just.odm.BROADCAST_ACTION_STARTED"));
        controller.getActivity().registerReceiver(finishedReceiver,
                new IntentFilter("com.example.just.odm.BROADCAST_ACTION_FINISHED"));
        controller.getActivity().registerReceiver(progressReceiver,
                new IntentFilter("com.example.just.odm.BROADCAST_ACTION_PROGRESS"));
        controller.getActivity().registerReceiver(errorReceiver,
                new IntentFilter("com.example.just.odm.BROADCAST_ACTION_ERROR"));
    }

    @Override
    public final void stop() {
        controller.getActivity().unregisterReceiver(startedReceiver);
        controller.getActivity().unregisterReceiver(finishedReceiver);
        controller.getActivity().unregisterReceiver(progressReceiver);
        controller.getActivity().unregisterReceiver(errorReceiver);
    }

    @Override
    public final void cancel() {}
}
