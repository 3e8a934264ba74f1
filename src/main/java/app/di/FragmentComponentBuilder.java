package app.di;

/**
 * Builds the per-fragment component; the activity component hands one out for each fragment.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
