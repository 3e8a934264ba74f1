/*
 * Binds a detail screen whose root is a NestedScrollView holding two icons, a title, a row layout
 * with its own title, three images, two texts and a label. inflate and inflateAndAttach inflate
 * the layout resource, optionally attach it, and hand the view to bind. bind resolves all eleven
 * children in order, each one gated on the one before. It builds the holder only when every lookup
 * succeeds, and the first missing child ends the chain with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class ScrollDetailBinding implements ViewBinding {
    /**
     * bind casts the passed view to NestedScrollView only after all eleven children are found, so
     * a different root type throws ClassCastException at that point.
     */
    private final NestedScrollView root;
    public final ImageView iconStart;
    public final ImageView iconEnd;
    /**
     * Resolved through IdRes.detailTitle, not through an ID named after this field.
     */
    public final TextView titleText;
    /**
     * Found by ID like the other children. rowTitle, looked up next, is searched for anywhere
     * under the root, not only inside this layout.
     */
    public final ConstraintLayout rowLayout;
    public final TextView rowTitle;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final TextView textOne;
    public final ImageView imageThree;
    public final TextView textTwo;
    public final TextView labelThree;

    private ScrollDetailBinding(
            NestedScrollView root,
            ImageView iconStart,
            ImageView iconEnd,
            TextView titleText,
            ConstraintLayout rowLayout,
            TextView rowTitle,
            ImageView imageOne,
            ImageView imageTwo,
            TextView textOne,
            ImageView imageThree,
            TextView textTwo,
            TextView labelThree
    ) {
        this.root = root;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.rowLayout = rowLayout;
        this.rowTitle = rowTitle;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.imageThree = imageThree;
        this.textTwo = textTwo;
        this.labelThree = labelThree;
    }

    @Override
    public NestedScrollView getRoot() {
        return this.root;
    }

    public static ScrollDetailBinding inflate(LayoutInflater layoutInflater) {
        // Null parent and no attaching: the view is returned detached, without layout parameters
        // supplied by a parent.
        return inflateAndAttach(layoutInflater, null, false);
    }

    public static ScrollDetailBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation is always detached. When attachToParent is true the view is added through
        // addView, so the parent must then be non-null.
        View inflatedView = layoutInflater.inflate(LayoutRes.scrollDetail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static ScrollDetailBinding bind(View view) {
        // id tracks the current lookup so the failure message names the first missing view. With
        // iconStart, iconEnd and detailTitle found but rowLayout absent, id is rowLayout at the
        // throw.
        int id = IdRes.iconStart;
        ImageView iconStart = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconStart != null) {
            id = IdRes.iconEnd;
            ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconEnd != null) {
                id = IdRes.detailTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = IdRes.rowLayout;
                    // Cast to ConstraintLayout, so a view with this ID but of another type throws
                    // ClassCastException rather than the missing-view error.
                    ConstraintLayout rowLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (rowLayout != null) {
                        id = IdRes.rowTitle;
                        TextView rowTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (rowTitle != null) {
                            // The lookup order mixes images and texts (imageOne, imageTwo,
                            // textOne, imageThree, textTwo, labelThree). This order decides which
                            // view an error names when several are absent.
                            id = IdRes.imageOne;
                            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageOne != null) {
                                id = IdRes.imageTwo;
                                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageTwo != null) {
                                    id = IdRes.textOne;
                                    TextView textOne = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textOne != null) {
                                        id = IdRes.imageThree;
                                        ImageView imageThree = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageThree != null) {
                                            id = IdRes.textTwo;
                                            TextView textTwo = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textTwo != null) {
                                                id = IdRes.labelThree;
                                                TextView labelThree = (TextView) ViewBindings.findChildViewById(view, id);
                                                // labelThree is the last check; only when it is
                                                // found does bind return a binding.
                                                if (labelThree != null) {
                                                    return new ScrollDetailBinding(
                                                            (NestedScrollView) view,
                                                            iconStart,
                                                            iconEnd,
                                                            titleText,
                                                            rowLayout,
                                                            rowTitle,
                                                            imageOne,
                                                            imageTwo,
                                                            textOne,
                                                            imageThree,
                                                            textTwo,
                                                            labelThree
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failing id as package:type/entry for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
