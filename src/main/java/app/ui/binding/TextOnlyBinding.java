/*
 * Binds the textOnly layout, a ConstraintLayout root holding one text view found by
 * IdRes.messageText. inflate builds the tree without attaching, optionally adds it to the parent,
 * and calls bind. bind either returns a binding with that view or throws NullPointerException
 * naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.IdRes;
import app.startup.LayoutRes;

public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    private TextOnlyBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Returns the root itself, because attaching is left to addView below.
        View root = inflater.inflate(LayoutRes.textOnly, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        int id = IdRes.messageText;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        // With only one required view there is no lookup chain, so the failure is thrown right
        // away and id needs no reassigning.
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new TextOnlyBinding((ConstraintLayout) rootView, textView);
    }
}
