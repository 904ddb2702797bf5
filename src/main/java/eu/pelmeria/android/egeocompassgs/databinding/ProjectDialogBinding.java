/*
 * Binds the project_dialog layout, a LinearLayout root holding a prompt, an edit field and an OK
 * button, to typed references. The inflate methods end in bind, which takes the root by cast,
 * looks up the three children and throws, naming the first one missing.
 */
package eu.pelmeria.android.egeocompassgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pelmeria.android.egeocompassgs.R;

public final class ProjectDialogBinding implements ViewBinding {
  /**
   * The top-level LinearLayout. LinearLayout01 refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button OKButton;

  @NonNull
  public final EditText ProjectEditText;

  @NonNull
  public final TextView ProjectPromptTextView;

  private ProjectDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull Button OKButton, @NonNull EditText ProjectEditText,
      @NonNull TextView ProjectPromptTextView) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.OKButton = OKButton;
    this.ProjectEditText = ProjectEditText;
    this.ProjectPromptTextView = ProjectPromptTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ProjectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectDialogBinding bind(@NonNull View rootView) {
    // id is still unassigned when the root cast runs. Java accepts it at the throw only because
    // every break follows an assignment, so a new break placed before the first assignment would
    // not compile.
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException before any id is checked.
      LinearLayout LinearLayout01 = (LinearLayout) rootView;

      id = R.id.OKButton;
      Button OKButton = ViewBindings.findChildViewById(rootView, id);
      if (OKButton == null) {
        break missingId;
      }

      id = R.id.ProjectEditText;
      EditText ProjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (ProjectEditText == null) {
        break missingId;
      }

      id = R.id.ProjectPromptTextView;
      TextView ProjectPromptTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProjectPromptTextView == null) {
        break missingId;
      }

      return new ProjectDialogBinding((LinearLayout) rootView, LinearLayout01, OKButton,
          ProjectEditText, ProjectPromptTextView);
    }
    // Converts the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
