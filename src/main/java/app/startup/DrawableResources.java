/*
 * Gathers drawable ids under camelCase names, e.g. defaultArtwork for default_artwork; the fields
 * hold ids, not images.
 */
package app.startup;

/**
 * Drawables the code reads; each file is the lower-case form of its name.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int defaultImage = R.drawable.default_image;
    public static final int defaultArtwork = R.drawable.default_artwork;
    public static final int notificationIcon = R.drawable.notification_icon;
    /**
     * pause and pauseIcon, like play and playIcon, are two separate drawables.
     */
    public static final int pause = R.drawable.pause;
    public static final int pauseIcon = R.drawable.pause_icon;
    public static final int placeholder = R.drawable.placeholder;
    public static final int play = R.drawable.play;
    public static final int playIcon = R.drawable.play_icon;
    public static final int podcastPlaceholder = R.drawable.podcast_placeholder;
}
