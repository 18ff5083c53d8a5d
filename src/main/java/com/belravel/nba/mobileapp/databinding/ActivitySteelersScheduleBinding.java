/*
 * Holds typed references to the views of the activity_steelers_schedule layout: a LinearLayout
 * root holding a TabLayout and a ViewPager. Callers either inflate the layout through one of the
 * inflate methods or pass an existing view to bind. Both paths end in bind, which looks up each
 * required child and throws as soon as one is missing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.nba.mobileapp.R;

public final class ActivitySteelersScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySteelersScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteelersScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteelersScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. The view is
    // added by hand only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_steelers_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySteelersScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.tab_layout;
      // id is updated before each lookup so that, after a break, it holds the id of the child that
      // was not found.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts a view of that type.
      return new ActivitySteelersScheduleBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
