/*
 * Completion listener that rewinds the finished MediaPlayer to position 0, so its next start plays
 * the sound from the beginning.
 */
package com.selravel.checkexpress.courier;

import android.media.MediaPlayer;

class BeepLoopListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture capture;

    BeepLoopListener(MipcaActivityCapture mipcaActivityCapture) {
        this.capture = mipcaActivityCapture;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
