/*
 * Binds the egeocompass_ru layout to typed references in the same way as the egeocompass binding.
 * It covers only the eight views up to TextViewAppVersion, with no button, progress bar or
 * ConstraintLayout containers. The inflate methods end in bind, which checks each id in field
 * order and either builds the object or throws, naming the first missing view.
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

public final class EgeocompassRuBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout, shared with RelativeLayout01.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ButtonDip;

  @NonNull
  public final TextView Credits;

  @NonNull
  public final ImageView ImageViewSplash;

  @NonNull
  public final LinearLayout LinearLayout01;

  /**
   * Same object as rootView, taken by a cast in bind.
   */
  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextViewAcquire;

  @NonNull
  public final TextView TextViewAppVersion;

  /**
   * Only bind calls this, after every child lookup has passed its null check.
   */
  private EgeocompassRuBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonDip,
      @NonNull TextView Credits, @NonNull ImageView ImageViewSplash,
      @NonNull LinearLayout LinearLayout01, @NonNull RelativeLayout RelativeLayout01,
      @NonNull TextView TextView02, @NonNull TextView TextViewAcquire,
      @NonNull TextView TextViewAppVersion) {
    this.rootView = rootView;
    this.ButtonDip = ButtonDip;
    this.Credits = Credits;
    this.ImageViewSplash = ImageViewSplash;
    this.LinearLayout01 = LinearLayout01;
    this.RelativeLayout01 = RelativeLayout01;
    this.TextView02 = TextView02;
    this.TextViewAcquire = TextViewAcquire;
    this.TextViewAppVersion = TextViewAppVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgeocompassRuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static EgeocompassRuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so layout parameters fit parent while attaching stays a separate
    // decision.
    View root = inflater.inflate(R.layout.egeocompass_ru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgeocompassRuBinding bind(@NonNull View rootView) {
    // Set to each resource id before its lookup, so a break leaves the id of the missing view here
    // for the message.
    int id;
    missingId: {
      id = R.id.ButtonDip;
      Button ButtonDip = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDip == null) {
        break missingId;
      }

      id = R.id.Credits;
      TextView Credits = ViewBindings.findChildViewById(rootView, id);
      if (Credits == null) {
        break missingId;
      }

      id = R.id.ImageViewSplash;
      ImageView ImageViewSplash = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewSplash == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout RelativeLayout01 = (RelativeLayout) rootView;

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextViewAcquire;
      TextView TextViewAcquire = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAcquire == null) {
        break missingId;
      }

      id = R.id.TextViewAppVersion;
      TextView TextViewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAppVersion == null) {
        break missingId;
      }

      return new EgeocompassRuBinding((RelativeLayout) rootView, ButtonDip, Credits, ImageViewSplash,
          LinearLayout01, RelativeLayout01, TextView02, TextViewAcquire, TextViewAppVersion);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
