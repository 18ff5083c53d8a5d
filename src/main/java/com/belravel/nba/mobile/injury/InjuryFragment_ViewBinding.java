package com.belravel.nba.mobile.injury;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Binds the views of an InjuryFragment; the plain fragment builds its list in code, so there is
 * nothing of its own to bind, and subclasses bind theirs on top.
 */
public class InjuryFragment_ViewBinding implements Unbinder {
  private InjuryFragment target;

  @UiThread
  public InjuryFragment_ViewBinding(InjuryFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
