/*
 * Collects the views of the egeocompass layout, whose root is a RelativeLayout, into typed
 * references: buttons, text views, a splash image, a progress bar and two ConstraintLayout
 * containers. Both inflate methods end in bind. bind checks each required child in the order the
 * fields are declared and builds the object only when all are present. Otherwise it throws, naming
 * the first id it could not find.
 */
package eu.pelmeria.android.egeocompassgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pelmeria.android.egeocompassgs.R;

public final class EgeocompassBinding implements ViewBinding {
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
   * Taken by casting the root, not by an id search, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextViewAcquire;

  @NonNull
  public final TextView TextViewAppVersion;

  @NonNull
  public final Button button;

  /**
   * Bound from the id content_main_waiter_view. Underscored ids map to camelCase fields here and
   * for noconnectionLayout.
   */
  @NonNull
  public final ConstraintLayout contentMainWaiterView;

  @NonNull
  public final ConstraintLayout noconnectionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this, after every child lookup has passed its null check.
   */
  private EgeocompassBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonDip,
      @NonNull TextView Credits, @NonNull ImageView ImageViewSplash,
      @NonNull LinearLayout LinearLayout01, @NonNull RelativeLayout RelativeLayout01,
      @NonNull TextView TextView02, @NonNull TextView TextViewAcquire,
      @NonNull TextView TextViewAppVersion, @NonNull Button button,
      @NonNull ConstraintLayout contentMainWaiterView,
      @NonNull ConstraintLayout noconnectionLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.ButtonDip = ButtonDip;
    this.Credits = Credits;
    this.ImageViewSplash = ImageViewSplash;
    this.LinearLayout01 = LinearLayout01;
    this.RelativeLayout01 = RelativeLayout01;
    this.TextView02 = TextView02;
    this.TextViewAcquire = TextViewAcquire;
    this.TextViewAppVersion = TextViewAppVersion;
    this.button = button;
    this.contentMainWaiterView = contentMainWaiterView;
    this.noconnectionLayout = noconnectionLayout;
    this.progressBar = progressBar;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgeocompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is then used to add the view.
   */
  @NonNull
  public static EgeocompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with false produces layout parameters for parent without
    // attaching. Attaching happens only in the explicit step below.
    View root = inflater.inflate(R.layout.egeocompass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgeocompassBinding bind(@NonNull View rootView) {
    // Each lookup assigns its resource id here first, so after a break it still holds the id that
    // failed. Example: if progressBar is missing, the eleven lookups before it succeed, and the
    // exception names progressBar.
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

      // A non-RelativeLayout root makes this cast throw ClassCastException instead of the
      // missing-view exception.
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

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_main_waiter_view;
      ConstraintLayout contentMainWaiterView = ViewBindings.findChildViewById(rootView, id);
      if (contentMainWaiterView == null) {
        break missingId;
      }

      id = R.id.noconnection_layout;
      ConstraintLayout noconnectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noconnectionLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new EgeocompassBinding((RelativeLayout) rootView, ButtonDip, Credits, ImageViewSplash,
          LinearLayout01, RelativeLayout01, TextView02, TextViewAcquire, TextViewAppVersion, button,
          contentMainWaiterView, noconnectionLayout, progressBar, textView2);
    }
    // getResourceName expands the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
