/*
 * Binds the card layout for one consent detail row to typed references for eighteen of its child
 * views plus the card root, so code that fills a row can reach every switch, text, icon and nested
 * list without repeated lookups. Callers get an instance either from one of the two inflate
 * overloads or by handing an already inflated root to bind. Both paths end in bind, which is the
 * only caller of the private constructor. All references are final, so one instance stays tied to
 * one view tree for its whole life.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.consent_mgmt.ConsentSwitchK;

public final class ViewholderConsentDetailItemBinding implements ViewBinding {
  /**
   * The card at the top of the inflated tree. It is kept private and exposed through getRoot,
   * whose return type is the card class rather than plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout actionConstraintLayout;

  @NonNull
  public final ConsentSwitchK consentSwitch;

  @NonNull
  public final ConsentSwitchK consentSwitchSingle;

  @NonNull
  public final TextView consentTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LinearLayout descriptionLinearLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout detailLinearLayout;

  @NonNull
  public final TextView historyTextView;

  @NonNull
  public final ImageView imageViewIconExpand;

  @NonNull
  public final ImageView imageViewIconExpandSingle;

  /**
   * Unlike the two consent switches, this is the platform Switch class, so it is driven through
   * the standard Switch API rather than ConsentSwitchK.
   */
  @NonNull
  public final Switch interestSwitch;

  @NonNull
  public final TextView interestTextView;

  @NonNull
  public final TextView legalTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LinearLayout serviceDetailLinearlayout;

  /**
   * A list nested inside the row. The binding only locates it and does not attach an adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView serviceRecyclerView;

  /**
   * Private, so instances only come from bind, after every argument has been checked against the
   * view tree; that check is what allows every field to carry NonNull.
   */
  private ViewholderConsentDetailItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout actionConstraintLayout, @NonNull ConsentSwitchK consentSwitch,
      @NonNull ConsentSwitchK consentSwitchSingle, @NonNull TextView consentTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView contentTextView,
      @NonNull LinearLayout descriptionLinearLayout, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout detailLinearLayout, @NonNull TextView historyTextView,
      @NonNull ImageView imageViewIconExpand, @NonNull ImageView imageViewIconExpandSingle,
      @NonNull Switch interestSwitch, @NonNull TextView interestTextView,
      @NonNull TextView legalTextView, @NonNull TextView nameTextView,
      @NonNull LinearLayout serviceDetailLinearlayout, @NonNull RecyclerView serviceRecyclerView) {
    this.rootView = rootView;
    this.actionConstraintLayout = actionConstraintLayout;
    this.consentSwitch = consentSwitch;
    this.consentSwitchSingle = consentSwitchSingle;
    this.consentTextView = consentTextView;
    this.constraintLayout = constraintLayout;
    this.contentTextView = contentTextView;
    this.descriptionLinearLayout = descriptionLinearLayout;
    this.descriptionTextView = descriptionTextView;
    this.detailLinearLayout = detailLinearLayout;
    this.historyTextView = historyTextView;
    this.imageViewIconExpand = imageViewIconExpand;
    this.imageViewIconExpandSingle = imageViewIconExpandSingle;
    this.interestSwitch = interestSwitch;
    this.interestTextView = interestTextView;
    this.legalTextView = legalTextView;
    this.nameTextView = nameTextView;
    this.serviceDetailLinearlayout = serviceDetailLinearlayout;
    this.serviceRecyclerView = serviceRecyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout attributes are ignored. Use the three-argument overload when the row will live inside a
   * list.
   */
  @NonNull
  public static ViewholderConsentDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderConsentDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create layout params matching its type.
    // Attaching is always false here and done by hand below, because inflating with attach true
    // would return the parent instead of the inflated card, and bind needs the card.
    View root = inflater.inflate(R.layout.viewholder_consent_detail_item, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and returns a binding only when all eighteen are
   * found. The labeled block lets any failed lookup jump straight to the error path below, with id
   * still holding the id that failed.
   */
  @NonNull
  public static ViewholderConsentDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, the message names exactly the
      // missing view. For example, if actionConstraintLayout is found but consentSwitch is not, id
      // ends as R.id.consentSwitch and none of the later lookups run.
      id = R.id.actionConstraintLayout;
      // findChildViewById searches below rootView and returns null rather than throwing when
      // nothing matches. Its generic result is cast on assignment, so a view with the right id but
      // another class throws ClassCastException instead of breaking out.
      ConstraintLayout actionConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.consentSwitch;
      ConsentSwitchK consentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (consentSwitch == null) {
        break missingId;
      }

      id = R.id.consentSwitchSingle;
      ConsentSwitchK consentSwitchSingle = ViewBindings.findChildViewById(rootView, id);
      if (consentSwitchSingle == null) {
        break missingId;
      }

      id = R.id.consentTextView;
      TextView consentTextView = ViewBindings.findChildViewById(rootView, id);
      if (consentTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.descriptionLinearLayout;
      LinearLayout descriptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailLinearLayout;
      LinearLayout detailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLinearLayout == null) {
        break missingId;
      }

      id = R.id.historyTextView;
      TextView historyTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyTextView == null) {
        break missingId;
      }

      id = R.id.imageViewIconExpand;
      ImageView imageViewIconExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconExpand == null) {
        break missingId;
      }

      id = R.id.imageViewIconExpandSingle;
      ImageView imageViewIconExpandSingle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconExpandSingle == null) {
        break missingId;
      }

      id = R.id.interestSwitch;
      Switch interestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (interestSwitch == null) {
        break missingId;
      }

      id = R.id.interestTextView;
      TextView interestTextView = ViewBindings.findChildViewById(rootView, id);
      if (interestTextView == null) {
        break missingId;
      }

      id = R.id.legalTextView;
      TextView legalTextView = ViewBindings.findChildViewById(rootView, id);
      if (legalTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.serviceDetailLinearlayout;
      LinearLayout serviceDetailLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDetailLinearlayout == null) {
        break missingId;
      }

      id = R.id.serviceRecyclerView;
      RecyclerView serviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only after every child was found. A layout whose top element is not
      // a MaterialCardView therefore fails with ClassCastException, not with the missing-view
      // message.
      return new ViewholderConsentDetailItemBinding((MaterialCardView) rootView,
          actionConstraintLayout, consentSwitch, consentSwitchSingle, consentTextView,
          constraintLayout, contentTextView, descriptionLinearLayout, descriptionTextView,
          detailLinearLayout, historyTextView, imageViewIconExpand, imageViewIconExpandSingle,
          interestSwitch, interestTextView, legalTextView, nameTextView, serviceDetailLinearlayout,
          serviceRecyclerView);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name, so
    // the message is readable rather than a bare number. Callers that want to catch a missing view
    // must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
