/*
 * Collects the views of the data_row layout into one object of typed references, so callers skip
 * repeated id lookups. Both inflate methods end in bind, and bind can also be given a view that is
 * already inflated. bind finds each required child by id in a fixed order and passes them all to
 * the private constructor, so every looked-up field of a returned instance is non-null. If an id
 * is absent, bind stops at the first gap and throws instead of returning a partial object.
 */
package eu.pelmeria.android.egeocompassgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pelmeria.android.egeocompassgs.R;

public final class DataRowBinding implements ViewBinding {
  /**
   * The top-level view of the layout. TableRow01 holds the same object, because bind passes
   * rootView for both.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageView DataRowImageViewTYPE;

  @NonNull
  public final TextView DataRowTextViewDATE;

  @NonNull
  public final TextView DataRowTextViewDIP;

  @NonNull
  public final TextView DataRowTextViewDIPANGLE;

  /**
   * Filled from the resource id DataRowTextView_ID, whose spelling differs from this field's name.
   * Renaming either side means updating that pairing in bind.
   */
  @NonNull
  public final TextView DataRowTextViewID;

  @NonNull
  public final TextView DataRowTextViewORIENTATION;

  @NonNull
  public final TextView DataRowTextViewPROJECT;

  @NonNull
  public final TextView DataRowTextViewTYPE;

  @NonNull
  public final LinearLayout LinearLayout00;

  @NonNull
  public final LinearLayout LinearLayout01;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final TableRow TableRow01;

  @NonNull
  public final TableRow TableRow02;

  @NonNull
  public final TableRow TableRow03;

  private DataRowBinding(@NonNull TableRow rootView, @NonNull ImageView DataRowImageViewTYPE,
      @NonNull TextView DataRowTextViewDATE, @NonNull TextView DataRowTextViewDIP,
      @NonNull TextView DataRowTextViewDIPANGLE, @NonNull TextView DataRowTextViewID,
      @NonNull TextView DataRowTextViewORIENTATION, @NonNull TextView DataRowTextViewPROJECT,
      @NonNull TextView DataRowTextViewTYPE, @NonNull LinearLayout LinearLayout00,
      @NonNull LinearLayout LinearLayout01, @NonNull TableRow TableRow01,
      @NonNull TableRow TableRow02, @NonNull TableRow TableRow03) {
    this.rootView = rootView;
    this.DataRowImageViewTYPE = DataRowImageViewTYPE;
    this.DataRowTextViewDATE = DataRowTextViewDATE;
    this.DataRowTextViewDIP = DataRowTextViewDIP;
    this.DataRowTextViewDIPANGLE = DataRowTextViewDIPANGLE;
    this.DataRowTextViewID = DataRowTextViewID;
    this.DataRowTextViewORIENTATION = DataRowTextViewORIENTATION;
    this.DataRowTextViewPROJECT = DataRowTextViewPROJECT;
    this.DataRowTextViewTYPE = DataRowTextViewTYPE;
    this.LinearLayout00 = LinearLayout00;
    this.LinearLayout01 = LinearLayout01;
    this.TableRow01 = TableRow01;
    this.TableRow02 = TableRow02;
    this.TableRow03 = TableRow03;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static DataRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root from any container.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then used to add the
   * view.
   */
  @NonNull
  public static DataRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout parameters suited to
    // parent, while the next step decides whether to attach.
    View root = inflater.inflate(R.layout.data_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its resource id here before searching. When a search returns null and
    // breaks out of the labelled block, id still names the view that was missing. Example: if
    // DataRowTextViewDIP is absent, the first two lookups succeed, the third breaks, and the
    // exception reports that id.
    int id;
    missingId: {
      id = R.id.DataRowImageViewTYPE;
      ImageView DataRowImageViewTYPE = ViewBindings.findChildViewById(rootView, id);
      if (DataRowImageViewTYPE == null) {
        break missingId;
      }

      id = R.id.DataRowTextViewDATE;
      TextView DataRowTextViewDATE = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewDATE == null) {
        break missingId;
      }

      id = R.id.DataRowTextViewDIP;
      TextView DataRowTextViewDIP = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewDIP == null) {
        break missingId;
      }

      id = R.id.DataRowTextViewDIPANGLE;
      TextView DataRowTextViewDIPANGLE = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewDIPANGLE == null) {
        break missingId;
      }

      id = R.id.DataRowTextView_ID;
      TextView DataRowTextViewID = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewID == null) {
        break missingId;
      }

      id = R.id.DataRowTextViewORIENTATION;
      TextView DataRowTextViewORIENTATION = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewORIENTATION == null) {
        break missingId;
      }

      id = R.id.DataRowTextViewPROJECT;
      TextView DataRowTextViewPROJECT = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewPROJECT == null) {
        break missingId;
      }

      id = R.id.DataRowTextViewTYPE;
      TextView DataRowTextViewTYPE = ViewBindings.findChildViewById(rootView, id);
      if (DataRowTextViewTYPE == null) {
        break missingId;
      }

      id = R.id.LinearLayout00;
      LinearLayout LinearLayout00 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout00 == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      // If rootView is not a TableRow, this cast throws ClassCastException rather than the
      // missing-view exception.
      TableRow TableRow01 = (TableRow) rootView;

      id = R.id.TableRow02;
      TableRow TableRow02 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow02 == null) {
        break missingId;
      }

      id = R.id.TableRow03;
      TableRow TableRow03 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow03 == null) {
        break missingId;
      }

      return new DataRowBinding((TableRow) rootView, DataRowImageViewTYPE, DataRowTextViewDATE,
          DataRowTextViewDIP, DataRowTextViewDIPANGLE, DataRowTextViewID, DataRowTextViewORIENTATION,
          DataRowTextViewPROJECT, DataRowTextViewTYPE, LinearLayout00, LinearLayout01, TableRow01,
          TableRow02, TableRow03);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
