/*
 * Holds the twenty-seven child views of the fragment_career_company_info layout as final, non-null
 * fields below a NestedScrollView root: seven ImageViews, nineteen TextViews and one RecyclerView.
 * Creation always runs through bind, whether it is called directly or from an inflate overload.
 * bind resolves each id in turn under the root and builds the binding only when all twenty-seven
 * are found; otherwise it throws, naming the first absent id. The fields are never reassigned, so
 * a binding stays tied to the view tree it was made from.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;

/**
 * Every public field refers to a view inside rootView's tree, not a copy, so changes made through
 * a field show in that tree.
 */
public final class FragmentCareerCompanyInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each field's type is enforced when bind assigns the lookup result. If the layout declares a
   * different class at that id, bind fails with a ClassCastException rather than breaking to the
   * missing-view error.
   */
  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactPersonTextView;

  @NonNull
  public final TextView contactPersonTitleTextView;

  @NonNull
  public final TextView contactTitleTextView;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView emailTitleTextView;

  @NonNull
  public final ImageView employeeIcon;

  @NonNull
  public final TextView employeeTextView;

  @NonNull
  public final TextView employeeTitleTextView;

  @NonNull
  public final ImageView industryIcon;

  @NonNull
  public final TextView industryListTextView;

  @NonNull
  public final TextView industryTitleTextView;

  @NonNull
  public final TextView infoTitleTextView;

  @NonNull
  public final TextView locationListTextView;

  @NonNull
  public final TextView locationsTitleTextView;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView phoneTitleTextView;

  /**
   * The only RecyclerView in this binding; it shows items only after a caller attaches an adapter.
   */
  @NonNull
  public final RecyclerView socialMediaRecyclerView;

  @NonNull
  public final TextView socialMediaTitleTextView;

  @NonNull
  public final ImageView websiteIcon;

  @NonNull
  public final TextView websiteTextView;

  @NonNull
  public final TextView websiteTitleTextView;

  /**
   * The fields, these parameters and the lookups in bind all follow the same alphabetical order of
   * ids. Many parameters share the TextView type, so two swapped arguments still compile but wire
   * a field to the wrong view; keep the three lists aligned when a view is added.
   */
  private FragmentCareerCompanyInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView addressIcon, @NonNull TextView addressTextView,
      @NonNull TextView addressTitleTextView, @NonNull ImageView contactIcon,
      @NonNull TextView contactPersonTextView, @NonNull TextView contactPersonTitleTextView,
      @NonNull TextView contactTitleTextView, @NonNull ImageView emailIcon,
      @NonNull TextView emailTextView, @NonNull TextView emailTitleTextView,
      @NonNull ImageView employeeIcon, @NonNull TextView employeeTextView,
      @NonNull TextView employeeTitleTextView, @NonNull ImageView industryIcon,
      @NonNull TextView industryListTextView, @NonNull TextView industryTitleTextView,
      @NonNull TextView infoTitleTextView, @NonNull TextView locationListTextView,
      @NonNull TextView locationsTitleTextView, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneTextView, @NonNull TextView phoneTitleTextView,
      @NonNull RecyclerView socialMediaRecyclerView, @NonNull TextView socialMediaTitleTextView,
      @NonNull ImageView websiteIcon, @NonNull TextView websiteTextView,
      @NonNull TextView websiteTitleTextView) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.addressTextView = addressTextView;
    this.addressTitleTextView = addressTitleTextView;
    this.contactIcon = contactIcon;
    this.contactPersonTextView = contactPersonTextView;
    this.contactPersonTitleTextView = contactPersonTitleTextView;
    this.contactTitleTextView = contactTitleTextView;
    this.emailIcon = emailIcon;
    this.emailTextView = emailTextView;
    this.emailTitleTextView = emailTitleTextView;
    this.employeeIcon = employeeIcon;
    this.employeeTextView = employeeTextView;
    this.employeeTitleTextView = employeeTitleTextView;
    this.industryIcon = industryIcon;
    this.industryListTextView = industryListTextView;
    this.industryTitleTextView = industryTitleTextView;
    this.infoTitleTextView = infoTitleTextView;
    this.locationListTextView = locationListTextView;
    this.locationsTitleTextView = locationsTitleTextView;
    this.phoneIcon = phoneIcon;
    this.phoneTextView = phoneTextView;
    this.phoneTitleTextView = phoneTitleTextView;
    this.socialMediaRecyclerView = socialMediaRecyclerView;
    this.socialMediaTitleTextView = socialMediaTitleTextView;
    this.websiteIcon = websiteIcon;
    this.websiteTextView = websiteTextView;
    this.websiteTitleTextView = websiteTitleTextView;
  }

  /**
   * Returns the same NestedScrollView that bind passed in, typed as such so that no cast is
   * needed.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the root's layout attributes are not turned into layout
   * params.
   */
  @NonNull
  public static FragmentCareerCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true, because the attach step calls
   * parent.addView without a check.
   */
  @NonNull
  public static FragmentCareerCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call so that the returned view is the layout root, not parent,
    // and can go straight to bind.
    View root = inflater.inflate(R.layout.fragment_career_company_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated some other way, as long as it is a NestedScrollView that holds
   * every id looked up below; otherwise it throws.
   */
  @NonNull
  public static FragmentCareerCompanyInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run from addressIcon down to websiteTitleTextView, and the block is left at the
    // first null. For example, in a tree lacking both emailIcon and phoneIcon, the break happens
    // with id equal to R.id.emailIcon, so only that name appears in the message and phoneIcon is
    // never looked up.
    missingId: {
      id = R.id.addressIcon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      // If the id assignment came after its lookup instead of before it, a failure would report
      // the previous view's id.
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      id = R.id.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactPersonTextView;
      TextView contactPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactPersonTextView == null) {
        break missingId;
      }

      id = R.id.contactPersonTitleTextView;
      TextView contactPersonTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactPersonTitleTextView == null) {
        break missingId;
      }

      id = R.id.contactTitleTextView;
      TextView contactTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextView == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.emailTitleTextView;
      TextView emailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTitleTextView == null) {
        break missingId;
      }

      id = R.id.employeeIcon;
      ImageView employeeIcon = ViewBindings.findChildViewById(rootView, id);
      if (employeeIcon == null) {
        break missingId;
      }

      id = R.id.employeeTextView;
      TextView employeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (employeeTextView == null) {
        break missingId;
      }

      id = R.id.employeeTitleTextView;
      TextView employeeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (employeeTitleTextView == null) {
        break missingId;
      }

      id = R.id.industryIcon;
      ImageView industryIcon = ViewBindings.findChildViewById(rootView, id);
      if (industryIcon == null) {
        break missingId;
      }

      id = R.id.industryListTextView;
      TextView industryListTextView = ViewBindings.findChildViewById(rootView, id);
      if (industryListTextView == null) {
        break missingId;
      }

      id = R.id.industryTitleTextView;
      TextView industryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (industryTitleTextView == null) {
        break missingId;
      }

      id = R.id.infoTitleTextView;
      TextView infoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTextView == null) {
        break missingId;
      }

      id = R.id.locationListTextView;
      TextView locationListTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationListTextView == null) {
        break missingId;
      }

      id = R.id.locationsTitleTextView;
      TextView locationsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationsTitleTextView == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.phoneTitleTextView;
      TextView phoneTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleTextView == null) {
        break missingId;
      }

      // This lookup expects a RecyclerView rather than a TextView or ImageView; its null check and
      // error path are the same as for the others.
      id = R.id.socialMediaRecyclerView;
      RecyclerView socialMediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.socialMediaTitleTextView;
      TextView socialMediaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaTitleTextView == null) {
        break missingId;
      }

      id = R.id.websiteIcon;
      ImageView websiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (websiteIcon == null) {
        break missingId;
      }

      id = R.id.websiteTextView;
      TextView websiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (websiteTextView == null) {
        break missingId;
      }

      id = R.id.websiteTitleTextView;
      TextView websiteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (websiteTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned a view. The cast of rootView to
      // NestedScrollView is the last check and throws a ClassCastException for any other root
      // type.
      return new FragmentCareerCompanyInfoBinding((NestedScrollView) rootView, addressIcon,
          addressTextView, addressTitleTextView, contactIcon, contactPersonTextView,
          contactPersonTitleTextView, contactTitleTextView, emailIcon, emailTextView,
          emailTitleTextView, employeeIcon, employeeTextView, employeeTitleTextView, industryIcon,
          industryListTextView, industryTitleTextView, infoTitleTextView, locationListTextView,
          locationsTitleTextView, phoneIcon, phoneTextView, phoneTitleTextView,
          socialMediaRecyclerView, socialMediaTitleTextView, websiteIcon, websiteTextView,
          websiteTitleTextView);
    }
    // id still holds the id of the failed lookup, which was set just before it; getResourceName
    // resolves it to the package:type/entry form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
