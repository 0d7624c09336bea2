/* Stands in for geekmedia's com.geekapps.geekmedia.audio.ExoAudioPlayer: one MediaPlayer per activity that plays a URL and reports its position. */
package com.geekapps.geekmedia.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ExoAudioPlayer implements LifecycleEventObserver {
  private static final long PROGRESS_INTERVAL_MS = 100;
  private static final Map<AppCompatActivity, ExoAudioPlayer> PLAYERS = new WeakHashMap<>();

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<OnProgressChangeListener> progressListeners = new ArrayList<>();
  private final List<OnPreparedListener> preparedListeners = new ArrayList<>();
  private MediaPlayer mediaPlayer;
  private boolean prepared;

  private final Runnable progressTick = new Runnable() {
    @Override
    public void run() {
      if (mediaPlayer == null || !prepared) {
        return;
      }
      int position = mediaPlayer.isPlaying() ? mediaPlayer.getCurrentPosition() : getDuration();
      for (OnProgressChangeListener l : new ArrayList<>(progressListeners)) {
        l.onProgressChanged(position);
      }
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        handler.postDelayed(this, PROGRESS_INTERVAL_MS);
      }
    }
  };

  public static ExoAudioPlayer from(AppCompatActivity activity) {
    ExoAudioPlayer player = PLAYERS.get(activity);
    if (player == null) {
      player = new ExoAudioPlayer();
      PLAYERS.put(activity, player);
      activity.getLifecycle().addObserver(player);
    }
    return player;
  }

  public void play(String url) {
    stop();
    prepared = false;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_MEDIA).build());
    mediaPlayer.setOnPreparedListener(mp -> {
      prepared = true;
      mp.start();
      List<OnPreparedListener> listeners = new ArrayList<>(preparedListeners);
      preparedListeners.clear();
      for (OnPreparedListener l : listeners) {
        l.onPrepared();
      }
      handler.post(progressTick);
    });
    mediaPlayer.setOnCompletionListener(mp -> progressTick.run());
    try {
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepareAsync();
    } catch (IOException | RuntimeException e) {
      stop();
    }
  }

  public void stop() {
    handler.removeCallbacks(progressTick);
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    prepared = false;
  }

  public int getDuration() {
    return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
  }

  public void addOnPreparedListener(OnPreparedListener listener) {
    if (prepared) {
      listener.onPrepared();
    } else {
      preparedListeners.add(listener);
    }
  }

  public void addOnProgressChangeListener(OnProgressChangeListener listener) {
    if (!progressListeners.contains(listener)) {
      progressListeners.add(listener);
    }
  }

  public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
    progressListeners.remove(listener);
  }

  @Override
  public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    if (event != Lifecycle.Event.ON_DESTROY) {
      return;
    }
    stop();
    progressListeners.clear();
    preparedListeners.clear();
    PLAYERS.remove(owner);
  }
}
