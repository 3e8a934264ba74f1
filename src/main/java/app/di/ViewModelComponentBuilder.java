package app.di;

/**
 * Builds the per-view-model component that Hilt's view model factory asks for.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
