/*
 * A settings screen with a toolbar and a switch that turns sounds on or off. Its SoundsViewModel
 * is created lazily in this fragment's own ViewModel store, using the factory from
 * SoundsFactoryProvider. Views are looked up by id through findCachedView and kept in viewCache
 * until onDestroyView clears it. onViewCreated wires the insets padding, the back press, the
 * toolbar and the switch listener. onResume then subscribes the switch to the view model's state.
 */
package ru.telralor.uivm.sounds;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;

import app.ext.FragmentNavKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseFragment;

public final class SoundsFragment extends BaseFragment {

  private final Lazy viewModel;

  /**
   * Holds views keyed by id. It must be emptied whenever the view hierarchy is destroyed, or
   * lookups would return views from the old layout.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap();

  public SoundsFragment() {
    super(R.layout.fragment_sounds);
    // This value is never null, so the conditional below always picks it and the FactoryProducer
    // branch is not taken.
    Function0 factory = SoundsFactoryProvider.INSTANCE;
    FragmentProducer fragmentProducer = new FragmentProducer(this);
    // Because the store comes from this fragment, the view model lives and is cleared with this
    // fragment rather than with its activity.
    viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        this, JvmClassMappingKt.getKotlinClass(SoundsViewModel.class),
        new ViewModelStoreProducer(fragmentProducer), this::getDefaultViewModelCreationExtras,
        factory == null ? new FactoryProducer(fragmentProducer, this) : factory);
  }

  private SoundsViewModel getViewModel() {
    return (SoundsViewModel) viewModel.getValue();
  }

  @Override
  public void releaseResources() {
    viewCache.clear();
  }

  public static void exitScreen(SoundsFragment fragment) {
    fragment.goBack();
  }

  /**
   * Returns the cached view when present. Otherwise it searches the current root view and caches
   * only hits that are not null. Before the view exists, or for an unknown id, it returns null
   * without caching.
   */
  public View findCachedView(int id) {
    View view;
    if ((view = viewCache.get(id)) == null) {
      View mainView = getView();
      if (mainView == null) {
        view = null;
      } else if ((view = mainView.findViewById(id)) != null) {
        viewCache.put(id, view);
      }
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after super means the next onViewCreated finds views in the new layout instead of
    // reusing destroyed ones.
    releaseResources();
  }

  @Override
  public void onResume() {
    super.onResume();
    // If the value differs from the switch's current state, setChecked fires the listener set in
    // onViewCreated, which writes the same value back to the repository.
    Disposable disposable = getViewModel().getSwitchState().subscribe(it ->
        ((SwitchMaterial) findCachedView(R.id.soundsSwitch)).setChecked(it)
    );
    Intrinsics.checkNotNullExpressionValue(disposable, "viewModel.switchState\n  \u2026hecked = it\n            }");
    addDisposable(disposable);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    FrameLayout container = (FrameLayout) findCachedView(R.id.container);
    Intrinsics.checkNotNullExpressionValue(container, "container");
    ViewExtensionsKt.applyTopBottomPaddingWithDefaults(container, null, false, 3, null);
    // Both the system back press and the toolbar navigation button end in goBack, so they leave
    // the screen the same way.
    FragmentNavKt.bindBackPressed(this, new ExitFunction(this));
    ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(v -> goBack());
    ((SwitchMaterial) findCachedView(R.id.soundsSwitch)).setOnCheckedChangeListener((buttonView, isChecked) -> getViewModel().setSoundsEnabled(isChecked));
  }

  /**
   * Pops the parent manager's back stack, returning to whatever screen added this fragment.
   */
  private void goBack() { getParentFragmentManager().popBackStack(); }
}
