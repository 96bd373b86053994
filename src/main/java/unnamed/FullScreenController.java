/*
 * Switches the default HAVi video device between configurations. It copies the current
 * configuration's template, changes some preferences, asks the device for the best match, reserves
 * the device and applies the match. Standard, full-screen SD, low-res and wide-screen requests
 * differ in the preferences they set and the checks they make first. Each one applies its result
 * through applyConfiguration(), which reserves again and calls setVideoConfiguration. One shared
 * instance is reached through getInstance(), and every reservation passes a client that gives the
 * device up whenever another party asks.
 */
package unnamed;

import java.awt.Dimension;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

public final class FullScreenController {
        public static final float SCALE_FULL = 1f;
        public static final float SCALE_HALF = 0.5f;
        public static final float SCALE_QUARTER = 0.25f;
        private static final int MODE_PRIMARY = 1;
        private static final int MODE_SECONDARY = 2;
        
        private static FullScreenController instance;
        private boolean fullScreenActive;
        
        private FullScreenController() {
            super();
            this.fullScreenActive = false;
        }

        /**
         * Creates the single instance on first call; synchronizing on the class keeps two
         * concurrent first calls from creating two.
         */
        public static synchronized FullScreenController getInstance() {
            if (instance == null) {
                instance = new FullScreenController();
            }
            return instance;
        }

        /**
         * Called with false for standard mode and true for full-screen SD. True is refused with
         * false, before the device is touched, when BluRayConfig reports no full-screen SD
         * support. The result is true only if the configuration applies and, for true, the scale
         * call also succeeds. Synchronized on the instance, as is applyLowResMode().
         */
        private synchronized boolean applyFullScreen(boolean p_active) {
            boolean success = false;
            this.fullScreenActive = false;
            
            if (p_active && !BluRayConfig.isFullscreenSD()) {
                Log.info(this.getClass(), "FullScreenSD is not supported!!!");
                return false;
            }
            
            HScreen hScreen = HScreen.getDefaultHScreen();
            HVideoDevice videoDevice = hScreen.getDefaultHVideoDevice();
            HVideoConfiguration configuration = videoDevice.getCurrentConfiguration();
            HVideoConfigTemplate template = configuration.getConfigTemplate();
            // Preference 16 gets priority 1 here, the same priority that isSdPreferred() checks
            // for on that preference.
            template.setPreference(16, new Object(), 1);
            // No matching configuration gives null, which is logged and counted as failure.
            configuration = videoDevice.getBestConfiguration(template);
            if (configuration != null) {
            
                /* reserve video device */

                ((HScreenDevice)videoDevice).reserveDevice(new ResourceClient() {
                    // The client holds its own reference to the device so that requestRelease can
                    // release it. Returning true there lets any other requester take the device.
                    private HScreenDevice hScreenDevice;        
                    
                    {
                        this.hScreenDevice = (HScreenDevice)videoDevice;
                    }
                    
                    // Both notifications are ignored; nothing here tracks whether the device is
                    // still held.
                    public final void notifyRelease(ResourceProxy p_proxy) {
                    }
                    
                    
                    public final void release(ResourceProxy p_proxy) {
                    }
                    
                    public final boolean requestRelease(ResourceProxy p_proxy, Object p_request) {
                        this.hScreenDevice.releaseDevice();
                        return true;
                    }
                });
                
                /* apply configuration */
                success = this.applyConfiguration(configuration);
            } else {
                Log.debug(this.getClass(), "new config null");
                success = false;
            }
            if (success) {
                // The scale call runs only for full-screen, after the configuration succeeded. Its
                // failure turns the result false, and no configuration is rolled back here.
                if (p_active && BluRayConfig.isFullscreenSD()) {
                    if(!MediaPlayerController.setVideoScale(0, 0, 0.0)) {
                        success = false;
                    }
                }
            }
            return success;
        }
        
        /**
         * Public route to standard mode, the same call resetStandardMode() makes.
         */
        public final boolean applyStandardMode() {
            return this.applyFullScreen(false);
        }
        
        private boolean resetStandardMode() {
            return this.applyFullScreen(false);
        } 
        
        /**
         * Full-screen SD is allowed only while the current playlist is playing and the platform
         * supports it. Either failure is logged and returns false without touching the device.
         */
        private boolean enterFullScreenSd() {
            int nextPlayer = MediaPlayerController.getCurrentPlaylist();
            if (!MediaPlayerController.isPlaylistPlaying(nextPlayer)) {
                Log.info(this.getClass(), "Only during playing, FullScreenSD can be set!");
                return false;
            }
            if (!BluRayConfig.isFullscreenSD()) {
                Log.info(this.getClass(), "@@@FullScreen is not supported");
                return false;
            }
            return this.applyFullScreen(true);
        }

        /**
         * Same checks and result as enterFullScreenSd().
         */
        private boolean enterFullScreenSdAlt() {
            int nextPlayer = MediaPlayerController.getCurrentPlaylist();
            if (!MediaPlayerController.isPlaylistPlaying(nextPlayer)) {
                Log.info(this.getClass(), "Only during playing, FullScreenSD can be set!");
                return false;
            }
            if (!BluRayConfig.isFullscreenSD()) {
                Log.info(this.getClass(), "@@@FullScreen is not supported");
                return false;
            }
            return this.applyFullScreen(true);
        }
        
        /**
         * Same sequence as applyFullScreen(), but preference 16 gets priority 5 instead of 1, and
         * there is no support check and no scaling. Returns false when no configuration matches.
         */
        private synchronized boolean applyLowResMode() {
            boolean success = false;
            HScreen hScreen = HScreen.getDefaultHScreen();
            HVideoDevice videoDevice = hScreen.getDefaultHVideoDevice();
            HVideoConfiguration configuration = videoDevice.getCurrentConfiguration();
            HVideoConfigTemplate template = configuration.getConfigTemplate();
            template.setPreference(16, new Object(), 5);
            configuration = videoDevice.getBestConfiguration(template);
            if (configuration != null) {
                ((HScreenDevice)videoDevice).reserveDevice(new ResourceClient() {
                    private HScreenDevice hScreenDevice;
                    
                    {
                       this.hScreenDevice = (HScreenDevice)videoDevice;
                    }
                    
                    public final void notifyRelease(ResourceProxy p_proxy) {
                    }
                    
                    public final void release(ResourceProxy p_proxy) {
                    }
                    
                    public final boolean requestRelease(ResourceProxy p_proxy, Object p_request) {
                        this.hScreenDevice.releaseDevice();
                        return true;
                    }
                }
                );
                return this.applyConfiguration(configuration);
            }
            Log.debug(this.getClass(), "new config null");
            return success;
        }
        
        /**
         * Null input returns false without reserving anything. Otherwise the device is reserved
         * and the configuration applied. Security, permission and unsupported-configuration
         * exceptions are logged and reported as false rather than thrown, and a plain false from
         * setVideoConfiguration is logged too.
         */
        private boolean applyConfiguration(HVideoConfiguration p_config) {
            boolean s = false;
            if (p_config != null) {
                HScreen hScreen = HScreen.getDefaultHScreen();
                HVideoDevice videoDevice = hScreen.getDefaultHVideoDevice();
                ((HScreenDevice)videoDevice).reserveDevice(new ResourceClient() {
                    private HScreenDevice hScreenDevice;
                    
                    {
                        this.hScreenDevice = (HScreenDevice)videoDevice;
                    }
                    
                    public final void notifyRelease(ResourceProxy p_proxy) {
                    }
                    
                    public final void release(ResourceProxy p_proxy) {
                    }
                    
                    public final boolean requestRelease(ResourceProxy p_proxy, Object p_request) {
                        this.hScreenDevice.releaseDevice();
                        return true;
                    }
                }
                );
                try {
                    s = videoDevice.setVideoConfiguration(p_config);
                    if (!s) {
                        Log.info(this.getClass(), "###setVideoConfiguration :" + s);
                    }
                } catch (SecurityException se) {
                    Log.error(this.getClass(), "Not able to change due to other apps...");
                    Log.logException(this.getClass(), se);
                } catch (HPermissionDeniedException pde) {
                    Log.error(this.getClass(), "Lost the right to change the video device...");
                    Log.logException(this.getClass(), pde);
                } catch (HConfigurationException e) {
                    Log.error(this.getClass(), "Oops, configuration is NOT supported...");
                    Log.logException(this.getClass(), e);
                }
            }
            return s;
        }
        
        public static synchronized void initialize() {
        }
        
        private boolean isFullScreenActive() {
            return this.fullScreenActive;
        }         
        
        /**
         * Reads the current template without changing it; true only when preference 16 has
         * priority 1, which is what applyFullScreen() requests.
         */
        public static boolean isSdPreferred() {
            HScreen hScreen = HScreen.getDefaultHScreen();
            HVideoDevice videoDevice = hScreen.getDefaultHVideoDevice();
            HVideoConfiguration configuration = videoDevice.getCurrentConfiguration();
            HVideoConfigTemplate template = configuration.getConfigTemplate();
            boolean preferred = false;
            int priority = template.getPreferencePriority(16);
            if (priority == 1) {
                preferred = true;
            }
            return preferred;
        }
    
        /**
         * Requests preference 16 at priority 5, preference 8 at 720x480 and preference 9 covering
         * the whole screen from (0,0) to (1,1). Preference 7 depends on the playlist size. Unlike
         * applyFullScreen() and applyLowResMode(), this method is not synchronized.
         */
        public final boolean applyWideScreenMode() {
            boolean success = false;
            HScreen hScreen = HScreen.getDefaultHScreen();
            HVideoDevice hVideo = hScreen.getDefaultHVideoDevice();
            HVideoConfiguration configuration = hVideo.getCurrentConfiguration();
            HVideoConfigTemplate template = configuration.getConfigTemplate();
            template.setPreference(16, new Object(), 5);
            template.setPreference(8, new Dimension(720, 480), 1);
            template.setPreference(9, new HScreenRectangle(0f, 0f, 1f, 1f), 1);
            // Preference 7 defaults to 11x10. A 4x3 playlist keeps 11x10, a 16x9 playlist switches
            // to 120x99, and any other size keeps the default.
            Dimension aspectRatio = new Dimension(11, 10);
            template.setPreference(7, aspectRatio, 1);
            // getSize is queried once per comparison; Dimension.equals needs both width and height
            // to match.
            if (ResourceLoader.getSize(MediaPlayerController.getCurrentPlaylist()).equals(new Dimension(4, 3))) {
                template.setPreference(7, new Dimension(11, 10), 1);
            } else if (ResourceLoader.getSize(MediaPlayerController.getCurrentPlaylist()).equals(new Dimension(16, 9))) {
                template.setPreference(7, new Dimension(120, 99), 1);
            }

            HVideoConfiguration bestConfiguration = hVideo.getBestConfiguration(template);
            if (bestConfiguration != null) {
                ((HScreenDevice)hVideo).reserveDevice(new ResourceClient() {
                    // The same give-way-on-request client as in applyFullScreen().
                    private HScreenDevice hScreenDevice;
                    
                    {
                        this.hScreenDevice = (HScreenDevice)hVideo;
                    }
                    
                    public final void notifyRelease(ResourceProxy p_proxy) {
                    }
                    
                    public final void release(ResourceProxy p_proxy) {
                    }
                    
                    public final boolean requestRelease(ResourceProxy p_proxy, Object p_request) {
                        this.hScreenDevice.releaseDevice();
                        return true;
                    }
                }
                );
                // Succeeds only if applyConfiguration() accepts the chosen configuration; a null
                // best match leaves success false.
                success = this.applyConfiguration(bestConfiguration);
            } else {
                Log.debug(this.getClass(), "new config null");
            }
    
            return success;
        }

    }
