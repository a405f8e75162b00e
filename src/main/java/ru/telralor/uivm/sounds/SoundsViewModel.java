/*
 * Holds the sounds repository and exposes switchState, a relay seeded once in the constructor with
 * the repository's stored on/off value. setSoundsEnabled only writes to the repository, so later
 * changes are not emitted on switchState. The nested factory builds instances around an injected
 * repository.
 */
package ru.telralor.uivm.sounds;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import app.chat.repository.SoundsRepository;

import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class SoundsViewModel extends BaseViewModel {

  private final SoundsRepository repo;

  private final EventRelay<Boolean> switchState;

  public SoundsViewModel(SoundsRepository soundsRepo) {
    super();
    Intrinsics.checkNotNullParameter(soundsRepo, "soundsRepo");
    this.repo = soundsRepo;
    this.switchState = new EventRelay<>();
    // The current stored value is emitted once, while the view model is being built and before the
    // fragment subscribes in onResume.
    emitEvent(switchState, repo.isSoundsOn());
  }

  public final EventRelay<Boolean> getSwitchState() {
    return switchState;
  }

  public final void setSoundsEnabled(boolean isChecked) {
    repo.setSoundsOn(isChecked);
  }

  public static final class SoundsViewModelFactory implements ViewModelProvider.Factory {
    private final SoundsRepository repo;

    public SoundsViewModelFactory(SoundsRepository soundsRepo) {
      Intrinsics.checkNotNullParameter(soundsRepo, "soundsRepo");
      this.repo = soundsRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // modelClass is not checked, so a SoundsViewModel is returned whatever class is requested; a
      // mismatched request fails at the caller's cast.
      return (T) (new SoundsViewModel(this.repo));
    }
  }
}
