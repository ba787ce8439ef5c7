/*
 * Declares typed, final references to the views of the fragment_edit_career_profile layout on top
 * of the data binding base class ViewDataBinding, and offers static factories that create a
 * binding for that layout. Each inflate overload either supplies DataBindingUtil's default
 * component or accepts one explicitly, then hands the layout id to
 * ViewDataBinding.inflateInternal. The bind overloads do the same for a view that already exists.
 * The class is abstract, so these factories return an instance of a concrete subclass that the
 * data binding library looks up for the layout. The constructor only stores the views it is given
 * and passes its first three arguments to the base class.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.uiElements.CustomTagEditTextViewK;

/**
 * Abstract because ViewDataBinding leaves work such as executeBindings to subclasses; this class
 * fixes only the view fields and the factory methods that those subclasses share.
 */
public abstract class FragmentEditCareerProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alphaContainer;

  @NonNull
  public final ConstraintLayout cardViewWrapper1;

  @NonNull
  public final ConstraintLayout cardViewWrapper11;

  @NonNull
  public final ConstraintLayout cardViewWrapper2;

  @NonNull
  public final ConstraintLayout cardViewWrapper22;

  @NonNull
  public final ConstraintLayout cardViewWrapper222;

  @NonNull
  public final ConstraintLayout cardViewWrapper3;

  @NonNull
  public final ConstraintLayout cardViewWrapper33;

  @NonNull
  public final ConstraintLayout cardViewWrapper4;

  @NonNull
  public final ConstraintLayout cardViewWrapper44;

  @NonNull
  public final ConstraintLayout cardViewWrapper5;

  @NonNull
  public final ConstraintLayout cardViewWrapper55;

  @NonNull
  public final ConstraintLayout cardViewWrapperNotification;

  @NonNull
  public final ConstraintLayout cardViewWrapperNotificationSettings;

  /**
   * chipNo4, chipNo5, chipYes4 and chipYes5 are separate Chip references; this class does not link
   * them to each other or manage selection among them.
   */
  @NonNull
  public final Chip chipNo4;

  @NonNull
  public final Chip chipNo5;

  @NonNull
  public final Chip chipYes4;

  @NonNull
  public final Chip chipYes5;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CustomEditTextViewK customEditTextViewEndStudiesDate;

  @NonNull
  public final CustomEditTextViewK customEditTextViewJobSector;

  @NonNull
  public final CustomEditTextViewK customEditTextViewLocation;

  @NonNull
  public final CustomEditTextViewK customEditTextViewStartDate;

  @NonNull
  public final CustomEditTextViewK customEditTextViewWorkRhytm;

  @NonNull
  public final CustomTagEditTextViewK customTagEditText;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final SwitchCompat emailSwitch;

  @NonNull
  public final LinearLayout inAppContainer;

  @NonNull
  public final SwitchCompat inAppSwitch;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout pushContainer;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView22;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView33;

  @NonNull
  public final RecyclerView recyclerViewEmployTime;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView4Question;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView5Question;

  @NonNull
  public final TextView textView6Question;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewEmploymentType;

  @NonNull
  public final TextView textViewSecondQuestion;

  @NonNull
  public final TextView textViewThirdQuestion;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTitle1;

  @NonNull
  public final TextView textViewTitle2;

  @NonNull
  public final TextView textViewTitle22;

  @NonNull
  public final TextView textViewTitle3;

  @NonNull
  public final TextView textViewTitle4;

  @NonNull
  public final TextView textViewTitleNotification;

  @NonNull
  public final TextView textViewsubTitle1;

  /**
   * Protected, so only subclasses construct it. _bindingComponent, _root and _localFieldCount go
   * unchanged to ViewDataBinding, and each remaining argument is stored in the field of the same
   * name.
   */
  protected FragmentEditCareerProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alphaContainer, ConstraintLayout cardViewWrapper1,
      ConstraintLayout cardViewWrapper11, ConstraintLayout cardViewWrapper2,
      ConstraintLayout cardViewWrapper22, ConstraintLayout cardViewWrapper222,
      ConstraintLayout cardViewWrapper3, ConstraintLayout cardViewWrapper33,
      ConstraintLayout cardViewWrapper4, ConstraintLayout cardViewWrapper44,
      ConstraintLayout cardViewWrapper5, ConstraintLayout cardViewWrapper55,
      ConstraintLayout cardViewWrapperNotification,
      ConstraintLayout cardViewWrapperNotificationSettings, Chip chipNo4, Chip chipNo5,
      Chip chipYes4, Chip chipYes5, LinearLayout contentContainer,
      CustomEditTextViewK customEditTextViewEndStudiesDate,
      CustomEditTextViewK customEditTextViewJobSector, CustomEditTextViewK customEditTextViewLocation,
      CustomEditTextViewK customEditTextViewStartDate,
      CustomEditTextViewK customEditTextViewWorkRhytm,
      CustomTagEditTextViewK customTagEditText, LinearLayout emailContainer,
      SwitchCompat emailSwitch, LinearLayout inAppContainer, SwitchCompat inAppSwitch,
      NestedScrollView nestedScrollView, LinearLayout pushContainer, SwitchCompat pushSwitch,
      RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView22,
      RecyclerView recyclerView3, RecyclerView recyclerView33, RecyclerView recyclerViewEmployTime,
      TextView textView1, TextView textView2, TextView textView3, TextView textView44,
      TextView textView4Question, TextView textView5, TextView textView55,
      TextView textView5Question, TextView textView6Question, TextView textView7,
      TextView textViewEmploymentType, TextView textViewSecondQuestion,
      TextView textViewThirdQuestion, TextView textViewTitle, TextView textViewTitle1,
      TextView textViewTitle2, TextView textViewTitle22, TextView textViewTitle3,
      TextView textViewTitle4, TextView textViewTitleNotification, TextView textViewsubTitle1) {
    // Java requires the super call to come first, so the base class is set up before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaContainer = alphaContainer;
    this.cardViewWrapper1 = cardViewWrapper1;
    this.cardViewWrapper11 = cardViewWrapper11;
    this.cardViewWrapper2 = cardViewWrapper2;
    this.cardViewWrapper22 = cardViewWrapper22;
    this.cardViewWrapper222 = cardViewWrapper222;
    this.cardViewWrapper3 = cardViewWrapper3;
    this.cardViewWrapper33 = cardViewWrapper33;
    this.cardViewWrapper4 = cardViewWrapper4;
    this.cardViewWrapper44 = cardViewWrapper44;
    this.cardViewWrapper5 = cardViewWrapper5;
    this.cardViewWrapper55 = cardViewWrapper55;
    this.cardViewWrapperNotification = cardViewWrapperNotification;
    this.cardViewWrapperNotificationSettings = cardViewWrapperNotificationSettings;
    this.chipNo4 = chipNo4;
    this.chipNo5 = chipNo5;
    this.chipYes4 = chipYes4;
    this.chipYes5 = chipYes5;
    this.contentContainer = contentContainer;
    this.customEditTextViewEndStudiesDate = customEditTextViewEndStudiesDate;
    this.customEditTextViewJobSector = customEditTextViewJobSector;
    this.customEditTextViewLocation = customEditTextViewLocation;
    this.customEditTextViewStartDate = customEditTextViewStartDate;
    this.customEditTextViewWorkRhytm = customEditTextViewWorkRhytm;
    this.customTagEditText = customTagEditText;
    this.emailContainer = emailContainer;
    this.emailSwitch = emailSwitch;
    this.inAppContainer = inAppContainer;
    this.inAppSwitch = inAppSwitch;
    this.nestedScrollView = nestedScrollView;
    this.pushContainer = pushContainer;
    this.pushSwitch = pushSwitch;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView22 = recyclerView22;
    this.recyclerView3 = recyclerView3;
    this.recyclerView33 = recyclerView33;
    this.recyclerViewEmployTime = recyclerViewEmployTime;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView44 = textView44;
    this.textView4Question = textView4Question;
    this.textView5 = textView5;
    this.textView55 = textView55;
    this.textView5Question = textView5Question;
    this.textView6Question = textView6Question;
    this.textView7 = textView7;
    this.textViewEmploymentType = textViewEmploymentType;
    this.textViewSecondQuestion = textViewSecondQuestion;
    this.textViewThirdQuestion = textViewThirdQuestion;
    this.textViewTitle = textViewTitle;
    this.textViewTitle1 = textViewTitle1;
    this.textViewTitle2 = textViewTitle2;
    this.textViewTitle22 = textViewTitle22;
    this.textViewTitle3 = textViewTitle3;
    this.textViewTitle4 = textViewTitle4;
    this.textViewTitleNotification = textViewTitleNotification;
    this.textViewsubTitle1 = textViewsubTitle1;
  }

  /**
   * Non-deprecated entry point: fills in DataBindingUtil.getDefaultComponent() and forwards to the
   * four-argument overload, so both paths end in the same inflateInternal call.
   */
  @NonNull
  public static FragmentEditCareerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for callers that pass a binding component on each call; component may be
   * null and is passed on as given.
   */
  @Deprecated
  @NonNull
  public static FragmentEditCareerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_edit_career_profile with root and attachToRoot as
    // given and returns its binding, typed through the explicit type argument.
    return ViewDataBinding.<FragmentEditCareerProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_career_profile, root, attachToRoot, component);
  }

  /**
   * Parentless variant: it delegates to the two-argument overload with the default component,
   * which inflates with no root and attachToRoot false.
   */
  @NonNull
  public static FragmentEditCareerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditCareerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the inflated view gets no layout params from a
    // parent and is not attached; the caller adds getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentEditCareerProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_career_profile, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component, and ends in the
   * same call as the deprecated overload.
   */
  public static FragmentEditCareerProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditCareerProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The (Object, View, int) argument order selects the static bind inherited from
    // ViewDataBinding, not this class's bind(View, Object), so this does not recurse. The layout
    // id tells the base class which layout the view should come from, and the result is cast to
    // this abstract type.
    return (FragmentEditCareerProfileBinding)bind(component, view, R.layout.fragment_edit_career_profile);
  }
}
