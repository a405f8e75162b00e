/*
 * Returns the fragment it was built with. AuthFragment passes itself, so both the ViewModel store
 * and the factory owner are that fragment and not its parent or activity.
 */
package ru.telralor.uivm.auth;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
  final Fragment $this_viewModels;

  public ParentFragmentProvider(Fragment fragment) {
    super(0);
    this.$this_viewModels = fragment;
  }

  @Override
  public final Fragment invoke() {
    return this.$this_viewModels;
  }
}
