/*
 * Binds the activity_index_style_designer layout, whose LinearLayout root holds a single WebView,
 * to a typed field. inflate creates the tree, and bind checks that the WebView exists before
 * building the binding.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmevan.app.R;

public final class ActivityIndexStyleDesignerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webViewStyleDesigner;

  private ActivityIndexStyleDesignerBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webViewStyleDesigner) {
    this.rootView = rootView;
    this.webViewStyleDesigner = webViewStyleDesigner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexStyleDesignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexStyleDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not parent. addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_index_style_designer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexStyleDesignerBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.webViewStyleDesigner;
      WebView webViewStyleDesigner = ViewBindings.findChildViewById(rootView, id);
      if (webViewStyleDesigner == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a LinearLayout.
      return new ActivityIndexStyleDesignerBinding((LinearLayout) rootView, webViewStyleDesigner);
    }
    // With only one lookup, id here can only be the WebView's id, which is turned into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
