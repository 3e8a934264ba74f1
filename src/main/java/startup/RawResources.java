package startup;

import app.startup.R;

/**
 * The bundled JSON lists that fill the database on first start.
 */
public final class RawResources {
    private RawResources() {
    }

    /**
     * Resource ids only; open each with Resources.openRawResource to read its JSON.
     */
    public static final int HEAD_GENRES = R.raw.head_genres;
    public static final int PODCASTS = R.raw.podcasts;
    public static final int RADIOS = R.raw.radios;
    public static final int STATES = R.raw.states;
}
