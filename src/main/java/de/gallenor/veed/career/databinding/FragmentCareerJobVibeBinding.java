/*
 * Exposes three views of the fragment_career_job_vibe layout through the data binding library
 * instead of direct lookups: a LoadingProgressK, a JobVibeSwipePagerView and a TextView. The class
 * is abstract and its constructor protected, so callers get instances from the static methods.
 * Each inflate overload ends in ViewDataBinding.inflateInternal, and each bind overload in
 * ViewDataBinding.bind, keyed by the layout id. When no component is given, the overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.view.vibe.JobVibeSwipePagerView;
import de.gallenor.veed.ui.view.LoadingProgressK;

public abstract class FragmentCareerJobVibeBinding extends ViewDataBinding {
  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final JobVibeSwipePagerView swipePager;

  @NonNull
  public final TextView textViewLoadingLabel;

  /**
   * The three views arrive as arguments rather than being looked up, so whichever subclass
   * constructs the binding decides which views they are.
   */
  protected FragmentCareerJobVibeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingProgressK loadingProgress, JobVibeSwipePagerView swipePager,
      TextView textViewLoadingLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.swipePager = swipePager;
    this.textViewLoadingLabel = textViewLoadingLabel;
  }

  @NonNull
  public static FragmentCareerJobVibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot goes to inflateInternal unchanged, so there is no separate addView step as in a
    // plain view binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCareerJobVibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCareerJobVibeBinding>inflateInternal(inflater, R.layout.fragment_career_job_vibe, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCareerJobVibeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCareerJobVibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is neither attached nor given layout
    // params from a parent.
    return ViewDataBinding.<FragmentCareerJobVibeBinding>inflateInternal(inflater, R.layout.fragment_career_job_vibe, null, false, component);
  }

  public static FragmentCareerJobVibeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCareerJobVibeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by the layout id, and the cast narrows it to
    // this type.
    return (FragmentCareerJobVibeBinding)bind(component, view, R.layout.fragment_career_job_vibe);
  }
}
