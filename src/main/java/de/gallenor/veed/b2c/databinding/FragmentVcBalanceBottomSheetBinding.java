/*
 * Gives typed access to every view of the balance bottom sheet layout: the balance card, the earn,
 * spend and explore lists, the FAQ and early access texts, and the purchase button. inflate
 * creates the layout and passes the root to bind, while bind can also wrap a root inflated
 * elsewhere. bind resolves each child by id in a fixed order and throws on the first one missing.
 * The result is a binding whose fields are all non-null and never reassigned.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Only bind can construct this class, so every instance has passed the full lookup of its
 * children.
 */
public final class FragmentVcBalanceBottomSheetBinding implements ViewBinding {
  /**
   * Holds the bound root, which must be a CustomBottomSheet. customBottomSheet refers to the same
   * object.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final MaterialCardView balanceCardView;

  @NonNull
  public final ImageView balanceImageView;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final TextView currentBalance;

  /**
   * Taken from the root itself rather than found among its children, so it always equals
   * getRoot().
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final TextView earlyAccessTextView;

  @NonNull
  public final TextView earlyAccessTitleTextView;

  @NonNull
  public final RecyclerView earnRecyclerView;

  @NonNull
  public final TextView earnTextView;

  @NonNull
  public final RecyclerView exploreRecyclerView;

  @NonNull
  public final TextView exploreTextView;

  @NonNull
  public final TextView faqTextView;

  @NonNull
  public final TextView faqTitleTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final LoadingButtonViewK purchaseCoinsLoadingButton;

  @NonNull
  public final RecyclerView spendRecyclerView;

  @NonNull
  public final TextView spendTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments arrive in the order bind passes them. A view added to the layout needs a field, a
   * parameter and a lookup in bind kept in the same order.
   */
  private FragmentVcBalanceBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull MaterialCardView balanceCardView, @NonNull ImageView balanceImageView,
      @NonNull TextView balanceTextView, @NonNull ConstraintLayout containerConstraintLayout,
      @NonNull TextView currentBalance, @NonNull CustomBottomSheet customBottomSheet,
      @NonNull TextView earlyAccessTextView, @NonNull TextView earlyAccessTitleTextView,
      @NonNull RecyclerView earnRecyclerView, @NonNull TextView earnTextView,
      @NonNull RecyclerView exploreRecyclerView, @NonNull TextView exploreTextView,
      @NonNull TextView faqTextView, @NonNull TextView faqTitleTextView,
      @NonNull ImageButton imageButtonClose, @NonNull ScrollStateNestedScrollViewK nestedScrollView,
      @NonNull LoadingButtonViewK purchaseCoinsLoadingButton, @NonNull RecyclerView spendRecyclerView,
      @NonNull TextView spendTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.balanceCardView = balanceCardView;
    this.balanceImageView = balanceImageView;
    this.balanceTextView = balanceTextView;
    this.containerConstraintLayout = containerConstraintLayout;
    this.currentBalance = currentBalance;
    this.customBottomSheet = customBottomSheet;
    this.earlyAccessTextView = earlyAccessTextView;
    this.earlyAccessTitleTextView = earlyAccessTitleTextView;
    this.earnRecyclerView = earnRecyclerView;
    this.earnTextView = earnTextView;
    this.exploreRecyclerView = exploreRecyclerView;
    this.exploreTextView = exploreTextView;
    this.faqTextView = faqTextView;
    this.faqTitleTextView = faqTitleTextView;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollView = nestedScrollView;
    this.purchaseCoinsLoadingButton = purchaseCoinsLoadingButton;
    this.spendRecyclerView = spendRecyclerView;
    this.spendTextView = spendTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root as a CustomBottomSheet, so sheet-specific calls need no cast.
   */
  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The returned root has no container layout
   * parameters until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentVcBalanceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcBalanceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it always returns the inflated root rather than the
    // parent. Attaching, if wanted, happens separately below.
    View root = inflater.inflate(R.layout.fragment_vc_balance_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after the root may already sit in parent, so a failure here leaves it
    // attached.
    return bind(root);
  }

  /**
   * Works on a root from either inflate overload or from another inflater. The root is cast to
   * CustomBottomSheet, so any other type fails with ClassCastException.
   */
  @NonNull
  public static FragmentVcBalanceBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // A break from any lookup leaves the labeled block with id naming the view that was not found.
    // Only a clean pass through all nineteen lookups returns.
    missingId: {
      id = R.id.balanceCardView;
      // The helper looks through the descendants of rootView and yields null when none has the id,
      // which the check below turns into a break.
      MaterialCardView balanceCardView = ViewBindings.findChildViewById(rootView, id);
      if (balanceCardView == null) {
        break missingId;
      }

      id = R.id.balanceImageView;
      ImageView balanceImageView = ViewBindings.findChildViewById(rootView, id);
      if (balanceImageView == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.containerConstraintLayout;
      ConstraintLayout containerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.currentBalance;
      TextView currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      // The root stands in for customBottomSheet instead of a lookup. Because the cast follows the
      // first five lookups, a missing balance card, for example, is reported before a wrongly
      // typed root is noticed.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.earlyAccessTextView;
      TextView earlyAccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (earlyAccessTextView == null) {
        break missingId;
      }

      id = R.id.earlyAccessTitleTextView;
      TextView earlyAccessTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (earlyAccessTitleTextView == null) {
        break missingId;
      }

      id = R.id.earnRecyclerView;
      RecyclerView earnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (earnRecyclerView == null) {
        break missingId;
      }

      id = R.id.earnTextView;
      TextView earnTextView = ViewBindings.findChildViewById(rootView, id);
      if (earnTextView == null) {
        break missingId;
      }

      id = R.id.exploreRecyclerView;
      RecyclerView exploreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecyclerView == null) {
        break missingId;
      }

      id = R.id.exploreTextView;
      TextView exploreTextView = ViewBindings.findChildViewById(rootView, id);
      if (exploreTextView == null) {
        break missingId;
      }

      id = R.id.faqTextView;
      TextView faqTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqTextView == null) {
        break missingId;
      }

      id = R.id.faqTitleTextView;
      TextView faqTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqTitleTextView == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.purchaseCoinsLoadingButton;
      LoadingButtonViewK purchaseCoinsLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCoinsLoadingButton == null) {
        break missingId;
      }

      id = R.id.spendRecyclerView;
      RecyclerView spendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (spendRecyclerView == null) {
        break missingId;
      }

      id = R.id.spendTextView;
      TextView spendTextView = ViewBindings.findChildViewById(rootView, id);
      if (spendTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is cast once more for the root field, so the stored root and customBottomSheet
      // are one object.
      return new FragmentVcBalanceBottomSheetBinding((CustomBottomSheet) rootView, balanceCardView,
          balanceImageView, balanceTextView, containerConstraintLayout, currentBalance,
          customBottomSheet, earlyAccessTextView, earlyAccessTitleTextView, earnRecyclerView,
          earnTextView, exploreRecyclerView, exploreTextView, faqTextView, faqTitleTextView,
          imageButtonClose, nestedScrollView, purchaseCoinsLoadingButton, spendRecyclerView,
          spendTextView, titleTextView);
    }
    // Here id holds the first id whose lookup failed. getResourceName maps it to its full resource
    // name, so the message names the layout view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception instead of a null result, in line with the
    // @NonNull declaration of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
