package unnamed;

import java.util.Properties;

public final class SecondaryAudioTracks extends PlaylistAudioTracks {
    private static final String STREAM_TYPE = "sa";

    /**
     * 
     * @param trackId
     * @param props
     * @throws ConfigurationException
     */
    public SecondaryAudioTracks(int trackId, Properties props) throws ConfigurationException {
        super(trackId, STREAM_TYPE, props);
    }
    
    /**
     * 
     * @param trackId
     * @param type
     * @param props
     * @throws ConfigurationException
     */
    public SecondaryAudioTracks(int trackId, int type, Properties props) throws ConfigurationException {
        super(trackId, type, STREAM_TYPE, props);        
    }
}
