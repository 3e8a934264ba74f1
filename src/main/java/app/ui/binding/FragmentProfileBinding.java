/*
 * Binds the fragmentProfile layout. inflate builds the tree, and bind finds premiumButton and
 * profileSettingsContainer by id and returns them with the root. A missing child throws a
 * NullPointerException naming its id, so the layout must keep both ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

/**
 * Binds the profile tab: the premium button above the frame that holds the settings list.
 */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button premiumButton;

    /**
     * Nothing in this class adds content to the frame; it only hands the frame over.
     */
    @NonNull
    public final FrameLayout profileSettingsContainer;

    private FragmentProfileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button premiumButton,
            @NonNull FrameLayout profileSettingsContainer) {
        this.rootView = rootView;
        this.premiumButton = premiumButton;
        this.profileSettingsContainer = profileSettingsContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand when asked; parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(LayoutRes.fragmentProfile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = IdRes.premiumButton;
            Button premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) {
                break missingId;
            }

            // Checked second, so when both views are missing the message names premiumButton.
            id = IdRes.profileSettingsContainer;
            FrameLayout profileSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileSettingsContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentProfileBinding((ConstraintLayout) rootView, premiumButton, profileSettingsContainer);
        }
        // Runs only after a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
