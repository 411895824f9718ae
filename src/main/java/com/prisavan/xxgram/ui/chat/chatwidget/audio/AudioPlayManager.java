/*
 * Lazily created singleton that holds at most one MediaPlayer together with its listener and Uri.
 * startPlay tears down the previous player first and then prepares the new one asynchronously.
 * onPrepared starts playback and reports onStart, onCompletion reports onComplete, and stopPlay
 * and onError report onStop. release is the single teardown path, and each callback fires only
 * when it actually freed a player, so a second stop, or a completion after a stop, reports
 * nothing.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice clip at a time. Starting a clip stops the one playing, which gets onStop.
 */
public class AudioPlayManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static AudioPlayManager instance;
    private MediaPlayer mMediaPlayer;
    private IAudioPlayListener mListener;
    private Uri mPlayingUri;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        // The clip being replaced gets onStop before mListener is overwritten.
        stopPlay();
        mListener = listener;
        mPlayingUri = uri;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        try {
            mMediaPlayer.setDataSource(context, uri);
            // remote clips load off the main thread; playback starts in onPrepared
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad source is torn down at once, and its new listener receives onStop for a clip
            // that never started.
            stopPlay();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a prepared callback from any player other than the current one.
        if (mp != mMediaPlayer) {
            return;
        }
        mp.start();
        if (mListener != null) {
            mListener.onStart(mPlayingUri);
        }
    }

    public void stopPlay() {
        // Captured before release() nulls the fields, so the callback can still name the clip.
        IAudioPlayListener listener = mListener;
        Uri uri = mPlayingUri;
        if (release() && listener != null) {
            listener.onStop(uri);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        IAudioPlayListener listener = mListener;
        Uri uri = mPlayingUri;
        if (release() && listener != null) {
            listener.onComplete(uri);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlay();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    // true when a clip was loaded
    private boolean release() {
        if (mMediaPlayer == null) {
            return false;
        }
        try {
            // stop() throws IllegalStateException while a clip is still preparing; release() runs
            // in every case.
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
        mListener = null;
        mPlayingUri = null;
        return true;
    }
}
