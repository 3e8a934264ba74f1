package app.startup;

/**
 * Xml resources: the preference screens, the remote-config defaults and the allowed media callers.
 */
public final class XmlResources {
    private XmlResources() {
    }

    /**
     * streamingSettings and profilePreferences are the preference screens. The other two entries
     * are not.
     */
    public static final int streamingSettings = R.xml.streaming_settings;
    public static final int allowedCallers = R.xml.allowed_callers;
    public static final int profilePreferences = R.xml.profile_preferences;
    public static final int remoteConfigDefaults = R.xml.remote_config_defaults;
}
