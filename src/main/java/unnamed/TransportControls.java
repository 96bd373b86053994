/*
 * Playback command set covering start, stop, pause, seek, rate, volume, mute and skip, each taking
 * at most one argument and returning nothing.
 */
package unnamed;

public interface TransportControls {

    void begin();
    
    void reset();

    void halt();

    void setMode(int s);

    void rewind();

    void pausePlayback();

    void resumePlayback();

    void mute();

    void seekTo(long SubtitleStreamTable);

    void setRate(float rate);

    void unmute();

    void skipForward();

    void skipBack();

    void fastForward();

    void fastRewind();

    void volumeUp();

    void volumeDown();

    void close();

}
