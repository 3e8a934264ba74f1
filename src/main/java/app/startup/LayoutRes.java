/*
 * Maps each layout to an int id under the name its binding code uses. camelCase names gain an
 * underscore before each capital, so coordinatorFrameToolbar is coordinator_frame_toolbar. The
 * view_ names keep the resource name unchanged.
 */
package app.startup;

/**
 * Layouts, by the names the bindings use; each file is the lower-case form of its name.
 */
public final class LayoutRes {
    /**
     * No instances; only the static ids are read.
     */
    private LayoutRes() {
    }

    public static final int autoFitList = R.layout.auto_fit_list;
    public static final int bottomNavHost = R.layout.bottom_nav_host;
    public static final int card = R.layout.card;
    /**
     * Inflated by CarModeBinding.inflate. The layout must hold every view that binding requires,
     * or bind() throws.
     */
    public static final int carMode = R.layout.car_mode;
    public static final int coordinatorFrameToolbar = R.layout.coordinator_frame_toolbar;
    public static final int coordinatorToolbar = R.layout.coordinator_toolbar;
    public static final int detailScroll = R.layout.detail_scroll;
    /**
     * Inflated by FragmentProfileBinding.inflate, which needs premiumButton and
     * profileSettingsContainer inside it.
     */
    public static final int fragmentProfile = R.layout.fragment_profile;
    public static final int fragmentRecentRadios = R.layout.fragment_recent_radios;
    /**
     * Inflated by FragmentSleepTimerBinding.inflate; all five of that binding's child ids must be
     * present.
     */
    public static final int fragmentSleepTimer = R.layout.fragment_sleep_timer;
    public static final int header = R.layout.header;
    public static final int imageList = R.layout.image_list;
    public static final int itemStats = R.layout.item_stats;
    public static final int listItem = R.layout.list_item;
    public static final int listItemCompact = R.layout.list_item_compact;
    public static final int listState = R.layout.list_state;
    public static final int main = R.layout.main;
    public static final int materialCard = R.layout.material_card;
    public static final int nativeAdItem = R.layout.native_ad_item;
    public static final int nativeAdLarge = R.layout.native_ad_large;
    public static final int player = R.layout.player;
    public static final int progressList = R.layout.progress_list;
    public static final int progressRecycler = R.layout.progress_recycler;
    public static final int recyclerToolbar = R.layout.recycler_toolbar;
    public static final int relativeToolbar = R.layout.relative_toolbar;
    public static final int screenList = R.layout.screen_list;
    public static final int scrollDetail = R.layout.scroll_detail;
    /**
     * A layout separate from scrollDetail; the digit stays attached in the resource name,
     * scroll_detail2.
     */
    public static final int scrollDetail2 = R.layout.scroll_detail2;
    public static final int scrollGuideline = R.layout.scroll_guideline;
    public static final int scrollProgress = R.layout.scroll_progress;
    public static final int singleText = R.layout.single_text;
    public static final int tabPager = R.layout.tab_pager;
    public static final int textOnly = R.layout.text_only;
    public static final int twoLabelRow = R.layout.two_label_row;
    /**
     * The view_ fields keep underscores exactly as in the resource name instead of taking a
     * camelCase form.
     */
    public static final int view_barrier_image_text = R.layout.view_barrier_image_text;
    public static final int view_barrier_images = R.layout.view_barrier_images;
    public static final int view_barrier_text_image = R.layout.view_barrier_text_image;
    public static final int view_barrier_texts = R.layout.view_barrier_texts;
    public static final int view_scroll_list_progress = R.layout.view_scroll_list_progress;
    public static final int view_search_list = R.layout.view_search_list;
    public static final int view_text_image_text = R.layout.view_text_image_text;
    public static final int view_toolbar_frame = R.layout.view_toolbar_frame;
}
