/*
 * Binds the materialCard layout, whose root is a MaterialCardView holding a Barrier, an icon and
 * two text views. inflate creates the detached card, optionally adds it to a parent, and passes it
 * to bind. bind resolves the four children in order and throws NullPointerException naming the
 * first missing one. getRoot returns the card itself, so callers add or style the card through
 * that reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class MaterialCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * A ConstraintLayout helper resolved from IdRes.cardBarrier; bind fails if it is absent even
     * though it draws nothing.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Uses the IdRes.iconImage, titleText and subtitleText constants also looked up by
     * ItemStatsBinding. Here titleView comes from titleText and subtitleView from subtitleText.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private MaterialCardBinding(@NonNull MaterialCardView rootView,
                                @NonNull Barrier barrier,
                                @NonNull ImageView icon,
                                @NonNull TextView titleView,
                                @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating without attaching returns the card root rather than the parent.
        View root = inflater.inflate(LayoutRes.materialCard, parent, false);
        // Requires a non-null parent when true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialCardBinding bind(@NonNull View rootView) {
        // Order is barrier, icon, title, subtitle. id tracks the current lookup, so a missing
        // icon, for example, is reported as IdRes.iconImage, and the text views are not checked.
        int id = IdRes.cardBarrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = IdRes.iconImage;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = IdRes.titleText;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = IdRes.subtitleText;
                    TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        // The cast throws ClassCastException if the root is not a
                        // MaterialCardView.
                        return new MaterialCardBinding((MaterialCardView) rootView,
                                barrier, icon, titleView, subtitleView);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
