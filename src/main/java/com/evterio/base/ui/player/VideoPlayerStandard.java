package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The JiaoZi standard player with a listener for its playback events.
 */
public class VideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * Each callback runs after the JiaoZi base class handled the event, because super is called
     * first.
     */
    public interface PlayLisenter {
        /** The video has its size, so the surface is measured from here on. */
        void onPlay();

        void onComplete();

        void onError();

        /** Playback starts (the media is prepared). */
        void onStartPlay();
    }

    /**
     * Null until set, and events are then skipped. The fullscreen copy is another instance with
     * its own field, so it reports nothing unless set there too.
     */
    private PlayLisenter playLisenter;

    /** Used by JiaoZi itself for the fullscreen copy of the player. */
    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayLisenter(PlayLisenter playLisenter) {
        this.playLisenter = playLisenter;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (playLisenter != null) {
            playLisenter.onStartPlay();
        }
    }

    /**
     * onPlay fires on every call of onVideoSizeChanged, not once per video.
     */
    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if (playLisenter != null) {
            playLisenter.onPlay();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playLisenter != null) {
            playLisenter.onComplete();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playLisenter != null) {
            playLisenter.onError();
        }
    }
}
