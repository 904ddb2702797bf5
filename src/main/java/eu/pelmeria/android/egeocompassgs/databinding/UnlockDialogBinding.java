/*
 * Binds the views of the unlock_dialog layout into one holder: a LinearLayout root with two text
 * views, a code entry field, two buttons and a web view. Callers either inflate the layout through
 * inflate, which hands the new root to bind, or pass an already inflated root to bind. bind looks
 * up each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. A returned instance therefore has every field set.
 */
package eu.pelmeria.android.egeocompassgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pelmeria.android.egeocompassgs.R;

public final class UnlockDialogBinding implements ViewBinding {
    /**
     * Root passed to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ActivationCodeTextView;

    @NonNull
    public final EditText CodeEditText;

    @NonNull
    public final TextView CodeTextView;

    @NonNull
    public final LinearLayout LinearLayout01;

    @NonNull
    public final Button OKButtonKey;

    @NonNull
    public final Button RequestActivationCodeButton;

    @NonNull
    public final WebView WebViewWriteToAuthorUnlock;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private UnlockDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView ActivationCodeTextView,
            @NonNull EditText CodeEditText, @NonNull TextView CodeTextView, @NonNull LinearLayout LinearLayout01,
            @NonNull Button OKButtonKey, @NonNull Button RequestActivationCodeButton,
            @NonNull WebView WebViewWriteToAuthorUnlock) {
        this.rootView = rootView;
        this.ActivationCodeTextView = ActivationCodeTextView;
        this.CodeEditText = CodeEditText;
        this.CodeTextView = CodeTextView;
        this.LinearLayout01 = LinearLayout01;
        this.OKButtonKey = OKButtonKey;
        this.RequestActivationCodeButton = RequestActivationCodeButton;
        this.WebViewWriteToAuthorUnlock = WebViewWriteToAuthorUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnlockDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is detached and the caller must add getRoot()
        // somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnlockDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and then adds the root by hand; parent may be
        // null only when attachToParent is false, because addView is called on it.
        View root = inflater.inflate(R.layout.unlock_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnlockDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before searching, so when a break leaves the block, id names
        // the missing view; the lookup order decides which id is reported when several are absent.
        missingId: {
            id = R.id.ActivationCodeTextView;
            TextView ActivationCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (ActivationCodeTextView == null) {
                break missingId;
            }

            id = R.id.CodeEditText;
            EditText CodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (CodeEditText == null) {
                break missingId;
            }

            id = R.id.CodeTextView;
            TextView CodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (CodeTextView == null) {
                break missingId;
            }

            // No lookup here: LinearLayout01 is the root itself, so a root of another type throws
            // ClassCastException instead of the missing-id error.
            LinearLayout LinearLayout01 = (LinearLayout) rootView;

            id = R.id.OKButtonKey;
            Button OKButtonKey = ViewBindings.findChildViewById(rootView, id);
            if (OKButtonKey == null) {
                break missingId;
            }

            id = R.id.RequestActivationCodeButton;
            Button RequestActivationCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (RequestActivationCodeButton == null) {
                break missingId;
            }

            id = R.id.WebViewWriteToAuthorUnlock;
            WebView WebViewWriteToAuthorUnlock = ViewBindings.findChildViewById(rootView, id);
            if (WebViewWriteToAuthorUnlock == null) {
                break missingId;
            }

            return new UnlockDialogBinding((LinearLayout) rootView, ActivationCodeTextView, CodeEditText, CodeTextView,
                    LinearLayout01, OKButtonKey, RequestActivationCodeButton, WebViewWriteToAuthorUnlock);
        }
        // Reached only through a break; turns the failing id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
