package app.di;

/**
 * Builds the per-activity component; the retained component hands one out for each activity.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
