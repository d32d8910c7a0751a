/*
 * Binds the item_caution_sticker_card layout, whose root is a MaterialCardView, to that card and
 * four TextViews. The field cardCautionSticker needs no lookup: bind takes it from the root
 * itself, so it and getRoot return the same view. The four text views are then found by id in
 * order, and the first one absent stops binding with a NullPointerException naming its id. Both
 * inflate overloads attach to a parent only if asked and then delegate to bind.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ItemCautionStickerCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final MaterialCardView cardCautionSticker;

  @NonNull
  public final TextView tvCautionHeader;

  @NonNull
  public final TextView tvCautionShape;

  @NonNull
  public final TextView tvCautionSymbol;

  @NonNull
  public final TextView tvCautionTitle;

  private ItemCautionStickerCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCautionSticker, @NonNull TextView tvCautionHeader,
      @NonNull TextView tvCautionShape, @NonNull TextView tvCautionSymbol,
      @NonNull TextView tvCautionTitle) {
    this.rootView = rootView;
    this.cardCautionSticker = cardCautionSticker;
    this.tvCautionHeader = tvCautionHeader;
    this.tvCautionShape = tvCautionShape;
    this.tvCautionSymbol = tvCautionSymbol;
    this.tvCautionTitle = tvCautionTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCautionStickerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCautionStickerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root that bind casts, instead of the
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_caution_sticker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCautionStickerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // No id is set for this step because the root itself cannot be absent. The cast still throws
      // ClassCastException if the root is not a MaterialCardView, before any lookup runs.
      MaterialCardView cardCautionSticker = (MaterialCardView) rootView;

      // From here on id tracks the current lookup, so a break reports that one; a missing
      // tvCautionShape, for instance, leaves id at R.id.tvCautionShape.
      id = R.id.tvCautionHeader;
      TextView tvCautionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCautionHeader == null) {
        break missingId;
      }

      id = R.id.tvCautionShape;
      TextView tvCautionShape = ViewBindings.findChildViewById(rootView, id);
      if (tvCautionShape == null) {
        break missingId;
      }

      id = R.id.tvCautionSymbol;
      TextView tvCautionSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCautionSymbol == null) {
        break missingId;
      }

      id = R.id.tvCautionTitle;
      TextView tvCautionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCautionTitle == null) {
        break missingId;
      }

      // Casting the root again yields the same reference as cardCautionSticker.
      return new ItemCautionStickerCardBinding((MaterialCardView) rootView, cardCautionSticker,
          tvCautionHeader, tvCautionShape, tvCautionSymbol, tvCautionTitle);
    }
    // Reachable only through a break from one of the four text lookups, since the card step never
    // breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
