package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;

public final class ContentRowBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final Barrier barrierStart;
    public final Barrier barrierEnd;
    /**
     * root and contentLayout refer to the same ConstraintLayout object, because bind passes the
     * one cast value to both constructor parameters.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final ImageView badgeImage;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView captionText;

    private ContentRowBinding(
            ConstraintLayout root,
            Barrier barrierStart,
            Barrier barrierEnd,
            ConstraintLayout contentLayout,
            ImageView iconImage,
            TextView titleText,
            ImageView badgeImage,
            ProgressBar progressBar,
            TextView subtitleText,
            TextView captionText
    ) {
        this.root = root;
        this.barrierStart = barrierStart;
        this.barrierEnd = barrierEnd;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Resolves eight children in order, and the first one missing ends the chain. Its resource
     * name goes into the thrown NullPointerException, so with both barriers present but no
     * contentIcon, the message names contentIcon.
     */
    public static ContentRowBinding bind(View view) {
        int id = IdRes.barrierStart;
        // findChildViewById searches the view's descendants rather than the view itself, so the
        // root's own ID never satisfies a lookup.
        Barrier barrierStart = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrierStart != null) {
            id = IdRes.barrierEnd;
            Barrier barrierEnd = (Barrier) ViewBindings.findChildViewById(view, id);
            if (barrierEnd != null) {
                // The cast happens only after both barriers are found. A view of the wrong type
                // that also lacks a barrier therefore reports the missing barrier, not a
                // ClassCastException.
                ConstraintLayout contentLayout = (ConstraintLayout) view;
                id = IdRes.contentIcon;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = IdRes.contentTitle;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = IdRes.contentBadge;
                        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (badgeImage != null) {
                            id = IdRes.contentProgress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = IdRes.contentSubtitle;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitleText != null) {
                                    id = IdRes.contentCaption;
                                    TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (captionText != null) {
                                        return new ContentRowBinding(
                                                contentLayout,
                                                barrierStart,
                                                barrierEnd,
                                                contentLayout,
                                                iconImage,
                                                titleText,
                                                badgeImage,
                                                progressBar,
                                                subtitleText,
                                                captionText
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
