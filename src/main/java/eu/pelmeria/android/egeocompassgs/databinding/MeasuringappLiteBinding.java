/*
 * Collects the views of the measuringapp_lite layout, whose root is a LinearLayout, into typed
 * references: coordinate, accuracy, satellite and quota text views, three buttons, a line image
 * and the nested layout containers. Both inflate methods end in bind, which finds each required
 * child in field order and passes them all to the private constructor. Binding stops at the first
 * absent id and throws, so a returned instance never holds a missing child. Some field names do
 * not match their widget types, so check the declared type before casting or reusing a field.
 */
package eu.pelmeria.android.egeocompassgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pelmeria.android.egeocompassgs.R;

public final class MeasuringappLiteBinding implements ViewBinding {
  /**
   * The top-level LinearLayout. LinearLayoutDips refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AccuracyTextView;

  @NonNull
  public final Button DelLastButton;

  @NonNull
  public final LinearLayout DipLinearLayout;

  @NonNull
  public final LinearLayout GpsLinearLayout;

  @NonNull
  public final ImageView HorizontalLineImage;

  @NonNull
  public final TextView LatTextView;

  /**
   * Declared and searched for as a RelativeLayout, despite its name.
   */
  @NonNull
  public final RelativeLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayoutBottom;

  @NonNull
  public final LinearLayout LinearLayoutCenter;

  /**
   * Taken by casting the root, not by an id search, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout LinearLayoutDips;

  @NonNull
  public final LinearLayout LinearLayoutTop;

  @NonNull
  public final TextView LonTextView;

  @NonNull
  public final Button PitchButton;

  @NonNull
  public final TextView QuotaTextView;

  @NonNull
  public final RelativeLayout RelativeLayoutCenter;

  @NonNull
  public final TextView SatellitesTextView;

  @NonNull
  public final Button SaveButton;

  /**
   * Only bind calls this, after every child lookup has passed its null check.
   */
  private MeasuringappLiteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AccuracyTextView, @NonNull Button DelLastButton,
      @NonNull LinearLayout DipLinearLayout, @NonNull LinearLayout GpsLinearLayout,
      @NonNull ImageView HorizontalLineImage, @NonNull TextView LatTextView,
      @NonNull RelativeLayout LinearLayout01, @NonNull LinearLayout LinearLayoutBottom,
      @NonNull LinearLayout LinearLayoutCenter, @NonNull LinearLayout LinearLayoutDips,
      @NonNull LinearLayout LinearLayoutTop, @NonNull TextView LonTextView,
      @NonNull Button PitchButton, @NonNull TextView QuotaTextView,
      @NonNull RelativeLayout RelativeLayoutCenter, @NonNull TextView SatellitesTextView,
      @NonNull Button SaveButton) {
    this.rootView = rootView;
    this.AccuracyTextView = AccuracyTextView;
    this.DelLastButton = DelLastButton;
    this.DipLinearLayout = DipLinearLayout;
    this.GpsLinearLayout = GpsLinearLayout;
    this.HorizontalLineImage = HorizontalLineImage;
    this.LatTextView = LatTextView;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayoutBottom = LinearLayoutBottom;
    this.LinearLayoutCenter = LinearLayoutCenter;
    this.LinearLayoutDips = LinearLayoutDips;
    this.LinearLayoutTop = LinearLayoutTop;
    this.LonTextView = LonTextView;
    this.PitchButton = PitchButton;
    this.QuotaTextView = QuotaTextView;
    this.RelativeLayoutCenter = RelativeLayoutCenter;
    this.SatellitesTextView = SatellitesTextView;
    this.SaveButton = SaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasuringappLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is then used to add the view.
   */
  @NonNull
  public static MeasuringappLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters for parent while leaving
    // attachment to the explicit step below.
    View root = inflater.inflate(R.layout.measuringapp_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasuringappLiteBinding bind(@NonNull View rootView) {
    // Each lookup writes its resource id here before searching, so a break leaves the failing id
    // for the message. Example: if LatTextView is absent, the five lookups before it succeed, the
    // sixth breaks, and the exception names LatTextView. Later ids are never checked, so only the
    // first gap is reported.
    int id;
    missingId: {
      id = R.id.AccuracyTextView;
      TextView AccuracyTextView = ViewBindings.findChildViewById(rootView, id);
      if (AccuracyTextView == null) {
        break missingId;
      }

      id = R.id.DelLastButton;
      Button DelLastButton = ViewBindings.findChildViewById(rootView, id);
      if (DelLastButton == null) {
        break missingId;
      }

      id = R.id.DipLinearLayout;
      LinearLayout DipLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (DipLinearLayout == null) {
        break missingId;
      }

      id = R.id.GpsLinearLayout;
      LinearLayout GpsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (GpsLinearLayout == null) {
        break missingId;
      }

      id = R.id.HorizontalLineImage;
      ImageView HorizontalLineImage = ViewBindings.findChildViewById(rootView, id);
      if (HorizontalLineImage == null) {
        break missingId;
      }

      id = R.id.LatTextView;
      TextView LatTextView = ViewBindings.findChildViewById(rootView, id);
      if (LatTextView == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      // ViewBindings.findChildViewById is generic, so the result is assigned as a RelativeLayout.
      // A view of another type under this id would surface as a ClassCastException, not as a
      // missing view.
      RelativeLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutBottom;
      LinearLayout LinearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.LinearLayoutCenter;
      LinearLayout LinearLayoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutCenter == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      LinearLayout LinearLayoutDips = (LinearLayout) rootView;

      id = R.id.LinearLayoutTop;
      LinearLayout LinearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTop == null) {
        break missingId;
      }

      id = R.id.LonTextView;
      TextView LonTextView = ViewBindings.findChildViewById(rootView, id);
      if (LonTextView == null) {
        break missingId;
      }

      id = R.id.PitchButton;
      Button PitchButton = ViewBindings.findChildViewById(rootView, id);
      if (PitchButton == null) {
        break missingId;
      }

      id = R.id.QuotaTextView;
      TextView QuotaTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuotaTextView == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutCenter;
      RelativeLayout RelativeLayoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutCenter == null) {
        break missingId;
      }

      id = R.id.SatellitesTextView;
      TextView SatellitesTextView = ViewBindings.findChildViewById(rootView, id);
      if (SatellitesTextView == null) {
        break missingId;
      }

      id = R.id.SaveButton;
      Button SaveButton = ViewBindings.findChildViewById(rootView, id);
      if (SaveButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast once more for the root field.
      return new MeasuringappLiteBinding((LinearLayout) rootView, AccuracyTextView, DelLastButton,
          DipLinearLayout, GpsLinearLayout, HorizontalLineImage, LatTextView, LinearLayout01,
          LinearLayoutBottom, LinearLayoutCenter, LinearLayoutDips, LinearLayoutTop, LonTextView,
          PitchButton, QuotaTextView, RelativeLayoutCenter, SatellitesTextView, SaveButton);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
