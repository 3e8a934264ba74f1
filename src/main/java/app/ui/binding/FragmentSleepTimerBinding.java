/*
 * Binds the fragmentSleepTimer layout into five typed child views plus its ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind looks the children up in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a binding exists only when
 * all five are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

/**
 * Binds the sleep timer screen: the list of durations, or the countdown with its stop button (one
 * group), and a banner frame; every view is required.
 */
public final class FragmentSleepTimerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * This class sets no adapter on the list; the binding only hands over the RecyclerView.
     */
    @NonNull
    public final RecyclerView sleepTimerRecyclerView;

    /**
     * A ConstraintLayout Group holds no children itself but applies its visibility to the views it
     * references, so one call can show or hide them together.
     */
    @NonNull
    public final Group sleepTimerStopGroup;

    @NonNull
    public final TextView sleepTimerCountdown;

    @NonNull
    public final Button sleepTimerStopButton;

    /**
     * Private: bind is the only caller and passes views already checked as non-null.
     */
    private FragmentSleepTimerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull RecyclerView sleepTimerRecyclerView,
            @NonNull Group sleepTimerStopGroup,
            @NonNull TextView sleepTimerCountdown,
            @NonNull Button sleepTimerStopButton) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.sleepTimerRecyclerView = sleepTimerRecyclerView;
        this.sleepTimerStopGroup = sleepTimerStopGroup;
        this.sleepTimerCountdown = sleepTimerCountdown;
        this.sleepTimerStopButton = sleepTimerStopButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only lends its layout params, and the
        // root is added by hand when attachToParent is true.
        View root = inflater.inflate(LayoutRes.fragmentSleepTimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSleepTimerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = IdRes.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = IdRes.sleepTimerRecyclerView;
            RecyclerView sleepTimerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sleepTimerRecyclerView == null) {
                break missingId;
            }

            id = IdRes.sleepTimerStopGroup;
            // The result takes its Group type from the assignment, so a view with this id of
            // another type fails with ClassCastException.
            Group sleepTimerStopGroup = ViewBindings.findChildViewById(rootView, id);
            if (sleepTimerStopGroup == null) {
                break missingId;
            }

            id = IdRes.sleepTimerCountdown;
            TextView sleepTimerCountdown = ViewBindings.findChildViewById(rootView, id);
            if (sleepTimerCountdown == null) {
                break missingId;
            }

            id = IdRes.sleepTimerStopButton;
            Button sleepTimerStopButton = ViewBindings.findChildViewById(rootView, id);
            if (sleepTimerStopButton == null) {
                break missingId;
            }

            // Reached only when all five views are found; the root cast needs a ConstraintLayout.
            return new FragmentSleepTimerBinding((ConstraintLayout) rootView, bannerContainer, sleepTimerRecyclerView, sleepTimerStopGroup, sleepTimerCountdown, sleepTimerStopButton);
        }
        // id still holds the failed lookup, and getResourceName gives its package:type/name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
