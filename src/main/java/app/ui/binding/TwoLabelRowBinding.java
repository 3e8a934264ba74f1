/*
 * Binds a two-text row whose ConstraintLayout root holds a title TextView and a value TextView.
 * inflate inflates the layout resource against the given parent, adds it when asked, and passes it
 * to bind. bind requires both children and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class TwoLabelRowBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView titleText;
    public final TextView valueText;

    private TwoLabelRowBinding(ConstraintLayout root, TextView titleText, TextView valueText) {
        this.root = root;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * A parent argument is always passed here and supplies layout parameters. It must be non-null
     * when attachToParent is true, because addView is called on it.
     */
    public static TwoLabelRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflatedView = layoutInflater.inflate(LayoutRes.twoLabelRow, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    public static TwoLabelRowBinding bind(View view) {
        // If labelTitle is missing, the message names it and labelValue is never checked.
        int id = IdRes.labelTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = IdRes.labelValue;
            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
            if (valueText != null) {
                return new TwoLabelRowBinding((ConstraintLayout) view, titleText, valueText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
