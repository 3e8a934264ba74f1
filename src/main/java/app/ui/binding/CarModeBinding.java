/*
 * Holds typed references to the views of the carMode layout. inflate builds the view tree and
 * hands it to bind. bind looks up each child by its IdRes id and either returns a binding with all
 * nine views set or throws a NullPointerException naming the first missing id. getRoot returns the
 * root as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

/**
 * Binds the car mode screen: the current item with its letter placeholder, play/pause and the two
 * buttons that open popular radios and favourites; every view is required.
 */
public final class CarModeBinding implements ViewBinding {
    /**
     * The inflated root, reached from outside only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView imageText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final Button primaryAction;

    @NonNull
    public final Button secondaryAction;

    /**
     * Private: instances come only from bind, which passes views already checked as non-null.
     */
    private CarModeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull ImageView image,
            @NonNull TextView imageText,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView playPauseButton,
            @NonNull Button primaryAction,
            @NonNull Button secondaryAction) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.imageText = imageText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.progressBar = progressBar;
        this.playPauseButton = playPauseButton;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    /**
     * Declared as ConstraintLayout, narrowing the View return type of ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root with no parent that is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, while a non-null parent still supplies its
        // layout params; attaching is done by hand below.
        View root = inflater.inflate(LayoutRes.carMode, parent, false);
        // A true attachToParent with a null parent fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarModeBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = IdRes.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = IdRes.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = IdRes.imageText;
            TextView imageText = ViewBindings.findChildViewById(rootView, id);
            if (imageText == null) {
                break missingId;
            }

            // The search stops at the first gap, so if titleText and progressBar are both missing,
            // only titleText is reported.
            id = IdRes.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = IdRes.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.playPauseButton;
            ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = IdRes.primaryAction;
            Button primaryAction = ViewBindings.findChildViewById(rootView, id);
            if (primaryAction == null) {
                break missingId;
            }

            id = IdRes.secondaryAction;
            Button secondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAction == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new CarModeBinding((ConstraintLayout) rootView, closeButton, image, imageText, titleText, descriptionText, progressBar, playPauseButton, primaryAction, secondaryAction);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
