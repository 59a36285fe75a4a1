package com.evterio.base.musicplay;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one stream at a time with a MediaPlayer. The current track is playing from play() until
 * it is paused, stopped, ends or fails; a track that starts shows the now-playing notification.
 */
public class PlayService {

    private MediaPlayer player;
    private Music playingMusic;
    private boolean prepared;

    /** Replaces the current track with this one and starts it once the stream is prepared. */
    public void play(Music music) {
        // Releasing first frees the previous player and clears the previous track's flag, so the
        // old listeners never fire for this track.
        release();
        playingMusic = music;
        // The track is marked playing before preparation, so onPrepared starts it. A pause while
        // preparing only clears this flag.
        music.setPlaying(true);
        prepared = false;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Starts only if still wanted, so a track paused while preparing stays prepared
                // but silent.
                if (playingMusic.isPlaying()) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ended();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ended();
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            ended();
        }
    }

    /** Pauses the current track if it plays, resumes it otherwise. */
    public void playPause() {
        if (player == null) {
            return;
        }
        if (playingMusic.isPlaying()) {
            if (prepared) {
                player.pause();
            }
            playingMusic.setPlaying(false);
        } else if (prepared) {
            start();
        } else {
            // still preparing: it starts when prepared
            playingMusic.setPlaying(true);
        }
    }

    /** Stops and releases the player; the track stays current, not playing. */
    public void stop() {
        release();
    }

    /** The current track, or null before the first play. */
    public Music getPlayingMusic() {
        return playingMusic;
    }

    /**
     * Shows or refreshes the notification each time playback starts or resumes.
     */
    private void start() {
        player.start();
        playingMusic.setPlaying(true);
        Notifier.showPlay(playingMusic);
    }

    /**
     * Removes the notification as well as the player, which stop() leaves showing.
     */
    private void ended() {
        release();
        Notifier.cancel();
    }

    private void release() {
        if (player == null) {
            return;
        }
        // stop() is called only on a prepared player. One that is still preparing is released
        // directly.
        if (prepared) {
            player.stop();
        }
        player.release();
        player = null;
        // The track stays current but is no longer marked playing.
        playingMusic.setPlaying(false);
    }
}
