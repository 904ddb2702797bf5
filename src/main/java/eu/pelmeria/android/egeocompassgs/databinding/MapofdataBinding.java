/*
 * Wraps the root of the mapofdata layout without binding any child views, so the only reference it
 * holds is the root.
 */
package eu.pelmeria.android.egeocompassgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.pelmeria.android.egeocompassgs.R;

public final class MapofdataBinding implements ViewBinding {
  /**
   * Typed as a plain View, since bind makes no cast and no child lookups.
   */
  @NonNull
  private final View rootView;

  private MapofdataBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapofdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapofdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for it. Attaching happens
    // below, and requires a non-null parent.
    View root = inflater.inflate(R.layout.mapofdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapofdataBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is bind's only check, and it rejects a null root before
    // an object is built around it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapofdataBinding(rootView);
  }
}
