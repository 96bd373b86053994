package unnamed;

import java.awt.Insets;
import java.awt.Point;

/**
 * The stream settings that MediaPlayerController applies when a playlist
 * starts: a null field leaves that setting as the player has it.
 */
public final class PlaylistParams implements Cloneable {

    public Integer primaryAudio;
    public Integer subtitleStream;
    public Boolean subtitlesOn;
    public Boolean pipSubtitle;
    public Integer secondaryAudio;
    public Boolean secondaryAudioMute;
    public Integer syncPipStream;
    public Boolean pipDisplay;
    public Float playbackRate;
    public Integer angle;
    public Insets videoPosition;
    public Point position;
    public Double scale;

    public final void setPrimaryAudio(int stNumber) {
        primaryAudio = new Integer(stNumber);
    }

    public final void setSubtitleStream(int stNumber) {
        subtitleStream = new Integer(stNumber);
    }

    public final void setSubtitlesOn(boolean onOff) {
        subtitlesOn = new Boolean(onOff);
    }

    public final void setSecondaryAudio(int stNumber) {
        secondaryAudio = new Integer(stNumber);
    }

    public final void setSecondaryVideo(int stNumber) {
        syncPipStream = new Integer(stNumber);
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public final void release() {
        primaryAudio = null;
        subtitleStream = null;
        subtitlesOn = null;
        pipSubtitle = null;
        secondaryAudio = null;
        secondaryAudioMute = null;
        syncPipStream = null;
        pipDisplay = null;
        playbackRate = null;
        angle = null;
        videoPosition = null;
        position = null;
        scale = null;
    }

    public final String toString() {
        return "PlaylistParams[primaryAudio=" + primaryAudio + ", subtitleStream=" + subtitleStream
                + ", subtitlesOn=" + subtitlesOn + ", secondaryAudio=" + secondaryAudio
                + ", syncPipStream=" + syncPipStream + ", angle=" + angle + "]";
    }
}
