package com.evterio.base.musicplay;

/**
 * A track for PlayService. isPlaying is kept up to date by the player while this is its track.
 */
public class Music {

    public enum Type {
        BROADCAST
    }

    private String id;
    /**
     * Passed to MediaPlayer.setDataSource and shown as the notification text.
     */
    private String path;
    private Type type;
    private boolean playing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Package-private, so only classes in this package, such as PlayService, change the flag.
     */
    void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
