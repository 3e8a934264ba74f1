package app.startup;

/**
 * Menus the code inflates; each file is the lower-case form of its name.
 */
public final class MenuRes {
    private MenuRes() {
    }

    public static final int altRadioMenu = R.menu.alt_radio_menu;
    public static final int home = R.menu.home;
    /**
     * A separate menu file from home, and both must exist for this class to compile.
     */
    public static final int homePremium = R.menu.home_premium;
    public static final int podcastPopup = R.menu.podcast_popup;
    public static final int radioMenu = R.menu.radio_menu;
}
