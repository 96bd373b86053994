/*
 * Reads player capabilities and resource settings from Java system properties and turns each raw
 * string into a boolean, an integer or a path. Every getter goes through readProperty, which
 * returns null when System.getProperty fails, and then applies one of three patterns. Flags are
 * true only when the value contains "YES". Integers are parsed with Integer.parseInt and fall back
 * to a fixed default when missing or unparsable. Roots are returned as they are, or null. Failures
 * are logged against a Class object that is loaded once by name and cached in logClass, while
 * isExtendedPlayback and isEsActive consult PlayerRegisters and MediaPlayerController instead of
 * properties.
 */
package unnamed;


public class BluRayConfig
{
    /**
     * NOT_SET has the same value, -1, that getLocalStorageLevel and getDvbReturchannelTimeout
     * return when their property is absent or unparsable.
     */
    public static final int NOT_SET = -1;
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    /**
     * Filled on the first logged failure with the Class for unnamed.BluRayConfig via loadClass,
     * then reused by every later log call.
     */
    public static Class logClass;

    /**
     * True only when the profile is enabled and the requested version is no higher than the
     * configured one. Property names are built from the profile number, e.g. profile 5 reads
     * bluray.profile.5 and bluray.p5.version.major, .minor and .micro.
     */
    public static boolean isProfileVersionSupported(int profile, int major, int minor, int micro)
    {
        String enabledProp = readProperty(new StringBuffer()
                .append("bluray.profile.").append(profile).toString());
        // Enabled means the value contains the uppercase substring YES; a missing property reads
        // as disabled.
        boolean profileEnabled = !isMissing(enabledProp) && containsYes(enabledProp);

        String majorProp = readProperty(new StringBuffer()
                .append("bluray.p").append(profile).append(".version.major").toString());
        String minorProp = readProperty(new StringBuffer()
                .append("bluray.p").append(profile).append(".version.minor").toString());
        String microProp = readProperty(new StringBuffer()
                .append("bluray.p").append(profile).append(".version.micro").toString());

        boolean versionOk = false;
        // All three version parts must be present; if any is missing, versionOk stays false and
        // the method returns false whatever the enable flag says.
        if (!isMissing(majorProp) && !isMissing(minorProp) && !isMissing(microProp))
        {
            try
            {
                int propMajor = Integer.parseInt(majorProp);
                int propMinor = Integer.parseInt(minorProp);
                int propMicro = Integer.parseInt(microProp);

                // The comparison is lexicographic. With a configured version of 2.0.5, a request
                // of 1.9.9 passes on major, 2.0.3 passes on micro, 2.0.5 passes because micro uses
                // <=, and 2.1.0 fails since minor 1 exceeds 0.
                boolean major_lt = major < propMajor;
                boolean major_eq = major == propMajor;
                boolean minor_lt = minor < propMinor;
                boolean minor_eq = minor == propMinor;
                boolean micro_le = micro <= propMicro;

                // The requested version must not exceed the player's version.
                versionOk = major_lt
                    || (major_eq && minor_lt)
                    || (major_eq && minor_eq && micro_le);
            }
            catch (Exception e)
            {
                // A non-numeric part makes parseInt throw NumberFormatException; it is logged and
                // the version counts as unsupported.
                Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
                Log.logException(cls, e);
                versionOk = false;
            }
        }

        return profileEnabled && versionOk;
    }

    /**
     * Returns the bluray.vfs.root value unchanged; when it is absent the method logs an error and
     * returns null, so callers must handle null.
     */
    public static String getVfsRoot()
    {
        String root = readProperty("bluray.vfs.root");
        if (!isMissing(root)) {
            return root;
        }

        Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
        Log.error(cls, " System.getProperty(bluray.vfs.root) Never returns null.");
        return null;
    }

    /**
     * Same lookup as getVfsRoot for bluray.bindingunit.root, but a missing value returns null
     * without logging.
     */
    public static String getBindingUnitRoot()
    {
        String root = readProperty("bluray.bindingunit.root");
        if (!isMissing(root)) {
            return root;
        }
        return null;
    }

    /**
     * Parses bluray.localstorage.level and returns -1 (NOT_SET) when it is missing or not an
     * integer. Otherwise the parsed value is returned with no range check, so a value such as 7
     * comes back as it is.
     */
    public static int getLocalStorageLevel()
    {
        String prop = readProperty("bluray.localstorage.level");
        try
        {
            if (isMissing(prop)) {
                return -1;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return -1;
        }
    }

    /**
     * Channel count from bluray.audiomixing.channels, or 0 when missing or unparsable.
     */
    public static int getAudioMixingChannels()
    {
        try
        {
            String prop = readProperty("bluray.audiomixing.channels");
            if (isMissing(prop)) {
                return 0;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return 0;
        }
    }

    /**
     * All yes/no flags below follow one rule: true only if the property exists and contains YES.
     * So "yes" or an absent property gives false, while "YES_ON" gives true.
     */
    public static boolean isFullscreenSD()
    {
        String prop = readProperty("bluray.video.fullscreenSD");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isFullscreenSDPG()
    {
        String prop = readProperty("bluray.video.fullscreenSDPG");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isAutoResume()
    {
        String prop = readProperty("bluray.video.autoresume");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isEventExtension()
    {
        String prop = readProperty("bluray.event.extension");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isRcRelease()
    {
        String prop = readProperty("bluray.rccapability.release");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isRcHoldAndRelease()
    {
        String prop = readProperty("bluray.rccapability.holdandrelease");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isRcRepeatOnHold()
    {
        String prop = readProperty("bluray.rccapability.repeatonhold");
        return !isMissing(prop) && containsYes(prop);
    }

    public static boolean isAvPlaybackReadCapable()
    {
        String prop = readProperty("bluray.disc.avplayback.readcapability");
        return !isMissing(prop) && containsYes(prop);
    }

    /**
     * Reads bluray.memory.audio and defaults to 0; parsing happens inside the try, so a malformed
     * value is logged rather than thrown.
     */
    public static int getAudioMemory()
    {
        try
        {
            String prop = readProperty("bluray.memory.audio");
            if (isMissing(prop)) {
                return 0;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return 0;
        }
    }

    /**
     * Reads the same bluray.memory.audio property as getAudioMemory with the same 0 default, so
     * both return identical values.
     */
    public static int getAudioMemoryLimit()
    {
        String prop = readProperty("bluray.memory.audio");
        try
        {
            if (isMissing(prop)) {
                return 0;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return 0;
        }
    }

    /**
     * The audio-plus-image, Java heap and font cache sizes share this pattern: the parsed integer,
     * or 0 when absent or malformed, with failures logged.
     */
    public static int getAudioPlusImgMemory()
    {
        String prop = readProperty("bluray.memory.audio_plus_img");
        try
        {
            if (isMissing(prop)) {
                return 0;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return 0;
        }
    }

    public static int getJavaHeapMemory()
    {
        String prop = readProperty("bluray.memory.java_heap");
        try
        {
            if (isMissing(prop)) {
                return 0;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return 0;
        }
    }

    public static int getFontCacheMemory()
    {
        String prop = readProperty("bluray.memory.font_cache");
        try
        {
            if (isMissing(prop)) {
                return 0;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return 0;
        }
    }

    /**
     * Returns dvb.persistent.root as given, or null when absent.
     */
    public static String getDvbPersistentRoot()
    {
        String root = readProperty("dvb.persistent.root");
        if (!isMissing(root)) {
            return root;
        }
        return null;
    }

    /**
     * Timeout parsed from dvb.returnchannel.timeout; -1 when missing or malformed, which callers
     * can tell apart from a configured 0.
     */
    public static int getDvbReturchannelTimeout()
    {
        String prop = readProperty("dvb.returnchannel.timeout");
        try
        {
            if (isMissing(prop)) {
                return -1;
            }
            return Integer.parseInt(prop);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return -1;
        }
    }

    /**
     * Central property read. System.getProperty can throw SecurityException when access is denied,
     * or IllegalArgumentException for an empty key. Either is logged twice, first a message and
     * then the exception, and turned into null so callers treat it as a missing property.
     */
    private static String readProperty(String key)
    {
        try
        {
            return System.getProperty(key);
        }
        catch (Exception e)
        {
            Class cls = logClass != null ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.error(cls, new StringBuffer().append(key).append("excepetion occoured").toString());
            cls = (logClass != null) ? logClass : (logClass = loadClass("BluRayConfig"));
            Log.logException(cls, e);
            return null;
        }
    }

    /**
     * Missing means null only; an empty string counts as present.
     */
    private static boolean isMissing(String value) {
        return value == null;
    }

    /**
     * Case-sensitive substring test; callers must rule out null first, since indexOf on a null
     * reference throws NullPointerException.
     */
    private static boolean containsYes(String value) {
        return value.indexOf("YES") > -1;
    }

    /**
     * True when PlayerRegisters.getPsr31Bits16_19 returns nonzero and
     * MediaPlayerController.hasPanning is true; isEsActive checks only the register value.
     */
    public static boolean isExtendedPlayback()
    {
        return PlayerRegisters.getPsr31Bits16_19() != 0
            && MediaPlayerController.hasPanning();
    }

    public static boolean isEsActive()
    {
        return PlayerRegisters.getPsr31Bits16_19() != 0;
    }

    /**
     * AACS capability flags use the same YES rule as the other flags and are false when the
     * property is absent.
     */
    public static boolean isAacsOnlineCapable()
    {
        String prop = readProperty("aacs.bluray.online.capability");

        boolean capable = false;
        if (!isMissing(prop))
        {
            capable = containsYes(prop);
        }
        return capable;
    }

    public static boolean isAacsMcCapable()
    {
        String prop = readProperty("aacs.bluray.mc.capability");

        boolean capable = false;
        if (!isMissing(prop))
        {
            capable = containsYes(prop);
        }
        return capable;
    }

    /**
     * Resolves a simple name inside package unnamed. ClassNotFoundException becomes
     * NoClassDefFoundError, an Error that the catch (Exception) blocks above do not intercept.
     */
    public static Class loadClass(String name)
    {
        try
        {
            return Class.forName("unnamed." + name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
