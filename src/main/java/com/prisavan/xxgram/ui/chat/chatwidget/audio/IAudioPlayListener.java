/*
 * Callback contract notified when audio playback for a Uri starts, stops or completes.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.audio;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
