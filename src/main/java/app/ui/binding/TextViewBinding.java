/*
 * Binds the singleText layout, whose root is itself a TextView, so no child lookup is needed.
 * inflate creates the detached view, adds it to a parent on request, and passes it to bind. bind
 * stores the same object as both root and textView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.startup.LayoutRes;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull TextView rootView,
                            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Attaching is done manually below, so this returns the TextView root rather than the
        // parent.
        View root = inflater.inflate(LayoutRes.singleText, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // A null argument is rejected with NullPointerException carrying the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is itself the text view.
        return new TextViewBinding((TextView) rootView, (TextView) rootView);
    }
}
