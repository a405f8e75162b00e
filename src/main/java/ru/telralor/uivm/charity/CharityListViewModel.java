package ru.telralor.uivm.charity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import f.f.b.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.l_2;

import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import app.interactor.CharityRepository;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class CharityListViewModel extends BaseViewModel {
  private final CharityRepository charityInteractor;
  private final EventReporter logUtils;
  private final StringProvider resourceManager;
  private final List<CharityCategory> charityCategories;
  private final EventRelay<CharityProgram> openCardEvents;
  private final EventRelay<CharityProgram> selectProgramEvents;
  private final h.d.k_2<List<CharityCategoryItem>> listItems;
  private final h.d.k_2<List<CharityListItem>> stateItems;
  private final b<CharityListState> stateSubject;

  /**
   * A null or empty list means categories come from the repository. The screen-open event is
   * logged before loading starts.
   */
  public CharityListViewModel(CharityRepository charityRepository, EventReporter eventReporter, StringProvider stringProvider, List<CharityCategory> list) {
    kotlin.b0.d.n_2.g(charityRepository, "charityInteractor");
    kotlin.b0.d.n_2.g(eventReporter, "logUtils");
    kotlin.b0.d.n_2.g(stringProvider, "resourceManager");
    this.charityInteractor = charityRepository;
    this.logUtils = eventReporter;
    this.resourceManager = stringProvider;
    this.charityCategories = list;
    this.openCardEvents = new EventRelay<>();
    this.selectProgramEvents = new EventRelay<>();
    b<CharityListState> subject = b.D0();
    kotlin.b0.d.n_2.f(subject, "create<CharityListState>()");
    this.stateSubject = subject;
    this.listItems = subject.V().d0(state -> mapToItems(state));
    this.stateItems = subject.V().d0(state -> mapStateToListItems(this, state));
    CharityAnalytics.logScreenOpen(eventReporter);
    loadCategories();
  }

  /**
   * Builds the chip row. Data gives one chip per category, and every other known state gives
   * numbered placeholders. Any other subtype ends in a throw.
   */
  private static final List<CharityCategoryItem> mapToItems(CharityListState charityListState) {
    kotlin.b0.d.n_2.g(charityListState, "charityListState");
    if (charityListState instanceof CharityListState.DataState) {
      Iterable<CharityCategory> categories = ((CharityListState.DataState) charityListState).getCategories();
      ArrayList arrayList = new ArrayList(kotlin.w.p.q(categories, 10));
      Iterator it = categories.iterator();
      while (it.hasNext()) {
        arrayList.add(new CharityCategoryItem.Category((CharityCategory) it.next()));
      }
      return arrayList;
    } else if ((charityListState instanceof CharityListState.EmptyState) || (charityListState instanceof CharityListState.ErrorState)) {
      Iterable<Integer> range = new kotlin.f0.d(0, 4);
      ArrayList arrayList2 = new ArrayList(kotlin.w.p.q(range, 10));
      Iterator<Integer> it2 = range.iterator();
      while (it2.hasNext()) {
        int position = ((kotlin.w.i0) it2).nextInt();
        arrayList2.add(new CharityCategoryItem.Placeholder(position));
      }
      return arrayList2;
    } else if (charityListState instanceof CharityListState.LoadingState) {
      Iterable<Integer> range = new kotlin.f0.d(0, 4);
      ArrayList arrayList3 = new ArrayList(kotlin.w.p.q(range, 10));
      Iterator<Integer> it3 = range.iterator();
      while (it3.hasNext()) {
        int position = ((kotlin.w.i0) it3).nextInt();
        arrayList3.add(new CharityCategoryItem.Placeholder(position));
      }
      return arrayList3;
    } else {
      throw new kotlin.k_2();
    }
  }
  private static final List<CharityListItem> mapStateToListItems(CharityListViewModel charityListViewModel, CharityListState charityListState) {
    List list;
    List items;
    kotlin.b0.d.n_2.g(charityListViewModel, "this$0");
    kotlin.b0.d.n_2.g(charityListState, "charityListState");
    // With a selected category that has an id, only programs whose category id matches are shown.
    // Otherwise every program is shown.
    if (charityListState instanceof CharityListState.DataState) {
      CharityCategory selectedCategory = ((CharityListState.DataState) charityListState).getSelectedCategory();
      if ((selectedCategory != null ? selectedCategory.getId() : null) != null) {
        Iterable<CharityProgram> programs = ((CharityListState.DataState) charityListState).getPrograms();
        list = new ArrayList();
        for (CharityProgram charityProgram : programs) {
          CharityCategory programCategory = charityProgram.getCategory();
          if (kotlin.b0.d.n_2.c(programCategory != null ? programCategory.getId() : null, ((CharityListState.DataState) charityListState).getSelectedCategory().getId())) {
            list.add(charityProgram);
          }
        }
      } else {
        list = ((CharityListState.DataState) charityListState).getPrograms();
      }
      Iterable iterable = list;
      ArrayList arrayList = new ArrayList(kotlin.w.p.q(iterable, 10));
      for (Object obj : iterable) {
        arrayList.add(new CharityListItem.ProgramItem((CharityProgram) obj));
      }
      return arrayList;
    } else if (charityListState instanceof CharityListState.ErrorState) {
      // The tag "Error retry tag" must match the string retry() checks, or the button will not
      // reload.
      items = kotlin.w.p.b(new CharityListItem.ErrorItem(charityListViewModel.resourceManager.getString(R.string.view_charity_error_title), charityListViewModel.resourceManager.getString(R.string.view_charity_error_description), charityListViewModel.resourceManager.getString(R.string.view_charity_error_button_text), "Error retry tag"));
      return items;
    } else if (charityListState instanceof CharityListState.EmptyState) {
      // The empty item has no button text and no tag, so it offers no retry.
      items = kotlin.w.p.b(new CharityListItem.ErrorItem(charityListViewModel.resourceManager.getString(R.string.view_charity_empty_title), charityListViewModel.resourceManager.getString(R.string.view_charity_empty_description), null, null));
      return items;
    } else if (charityListState instanceof CharityListState.LoadingState) {
      Iterable<Integer> range = new kotlin.f0.d(0, 4);
      ArrayList placeholders = new ArrayList(kotlin.w.p.q(range, 10));
      Iterator<Integer> it = range.iterator();
      while (it.hasNext()) {
        int position = ((kotlin.w.i0) it).nextInt();
        placeholders.add(new CharityListItem.PlaceholderItem(position));
      }
      return placeholders;
    } else {
      throw new kotlin.k_2();
    }
  }
  private final void loadCategories() {
    h.d.r<List<CharityCategory>> categoriesSingle;
    // Categories passed in from outside are reused; otherwise they are loaded.
    if (this.charityCategories == null || this.charityCategories.isEmpty()) {
      // Programs are always requested from the repository. Only the categories request can be
      // skipped.
      categoriesSingle = charityInteractor.loadCategories();
    } else {
      categoriesSingle = h.d.r.u(this.charityCategories);
      kotlin.b0.d.n_2.f(categoriesSingle, "just(charityCategories)");
    }
    h.d.x.b subscribe = categoriesSingle.O(charityInteractor.loadPrograms(), (h.d.z.b<List, List, l_2>) (categories, programs) -> zipLists(categories, programs))
        .o(pair -> onLoadingStarted(this, pair))
        .D(pair -> onLoaded(this, pair), error -> onLoadError(this, error));
    kotlin.b0.d.n_2.f(subscribe, "categoriesSingle\n       \u2026          }\n            )");
    // Each call, including every matching retry, adds one more subscription to the disposables.
    addDisposable(subscribe);
  }
  private static final l_2 zipLists(List list, List list2) {
    kotlin.b0.d.n_2.g(list, "t1");
    kotlin.b0.d.n_2.g(list2, "t2");
    return kotlin.r.a(list, list2);
  }
  private static final void onLoadingStarted(CharityListViewModel charityListViewModel, l_2 pair) {
    kotlin.b0.d.n_2.g(charityListViewModel, "this$0");
    charityListViewModel.stateSubject.accept(CharityListState.LoadingState.INSTANCE);
  }

  private static final void onLoaded(CharityListViewModel charityListViewModel, l_2 pair) {
    kotlin.b0.d.n_2.g(charityListViewModel, "this$0");
    List categories = (List) pair.a();
    List programs = (List) pair.b();
    // Empty programs lead to EmptyState even when categories exist. The categories list is never
    // checked for emptiness.
    if (!programs.isEmpty()) {
      kotlin.b0.d.n_2.f(categories, "categories");
      kotlin.b0.d.n_2.f(programs, "programs");
      // The first category marked as selected, or none.
      Iterator iterator = categories.iterator();
      Object selected;
      do {
        if (!iterator.hasNext()) {
          selected = null;
          break;
        }
        selected = iterator.next();
      } while (!((CharityCategory) selected).isSelected());
      CharityCategory charityCategory = (CharityCategory) selected;
      charityListViewModel.stateSubject.accept(new CharityListState.DataState(categories, programs, charityCategory));
    } else {
      charityListViewModel.stateSubject.accept(CharityListState.EmptyState.INSTANCE);
    }
  }
  private static final void onLoadError(CharityListViewModel charityListViewModel, Throwable th) {
    kotlin.b0.d.n_2.g(charityListViewModel, "this$0");
    // Any failure, from either request, becomes ErrorState and so shows the retry item.
    charityListViewModel.stateSubject.accept(new CharityListState.ErrorState(th));
  }

  public final void selectProgram(CharityProgram charityProgram) {
    kotlin.b0.d.n_2.g(charityProgram, "charityProgram");
    emitEvent(this.selectProgramEvents, charityProgram);
  }

  /**
   * Unlike selectProgram, opening a program logs an analytics event before emitting.
   */
  public final void openProgram(CharityProgram charityProgram) {
    kotlin.b0.d.n_2.g(charityProgram, "charityProgram");
    CharityAnalytics.logProgramCardOpen(this.logUtils, charityProgram);
    emitEvent(this.openCardEvents, charityProgram);
  }

  /**
   * Reloads only for the error item's tag. Any other tag is ignored.
   */
  public final void retry(String str) {
    kotlin.b0.d.n_2.g(str, "tag");
    if (kotlin.b0.d.n_2.c(str, "Error retry tag")) {
      loadCategories();
    }
  }

  public final void logProgramShown(CharityProgram charityProgram) {
    kotlin.b0.d.n_2.g(charityProgram, "charityProgram");
    CharityAnalytics.logProgramCardShown(this.logUtils, charityProgram);
  }

  public final h.d.k_2<List<CharityCategoryItem>> getListItems() {
    return this.listItems;
  }

  public final h.d.k_2<List<CharityListItem>> getStateItems() {
    return this.stateItems;
  }

  public final EventRelay<CharityProgram> getOpenCardEvents() {
    return this.openCardEvents;
  }

  public final EventRelay<CharityProgram> getSelectProgramEvents() {
    return this.selectProgramEvents;
  }

  public final void selectCategory(CharityCategory charityCategory) {
    kotlin.b0.d.n_2.g(charityCategory, "charityCategory");
    // The tap is logged before the state check, so taps outside DataState are logged but change
    // nothing.
    CharityAnalytics.logCategoryFilterTap(this.logUtils, charityCategory);
    Object value = this.stateSubject.F0();
    CharityListState.DataState dataState = value instanceof CharityListState.DataState ? (CharityListState.DataState) value : null;
    if (dataState == null) {
      return;
    }
    Iterable<CharityCategory> iterable = dataState.getCategories();
    ArrayList arrayList = new ArrayList(kotlin.w.p.q(iterable, 10));
    for (CharityCategory category : iterable) {
      // Only the chosen category stays marked as selected.
      arrayList.add(CharityCategory.copy$default(category, null, null, kotlin.b0.d.n_2.c(category.getId(), charityCategory.getId()), 3, null));
    }
    // Mask 2 keeps the current programs. The rebuilt categories and the tapped category replace
    // the old ones.
    CharityListState.DataState newState = CharityListState.DataState.copyWithDefaults(dataState, arrayList, null, charityCategory, 2, null);
    this.stateSubject.accept(newState);
  }

  public static final class CharityListViewModelFactory implements ViewModelProvider.Factory {
    private final CharityRepository charityInteractor;
    /**
     * Read when create runs, so setCategories must be called before the view model is created for
     * the list to be reused.
     */
    private List<CharityCategory> categories;
    private final EventReporter logUtils;
    private final StringProvider resourceManager;

    public CharityListViewModelFactory(CharityRepository charityRepository, EventReporter eventReporter, StringProvider stringProvider) {
      kotlin.b0.d.n_2.g(charityRepository, "charityInteractor");
      kotlin.b0.d.n_2.g(eventReporter, "logUtils");
      kotlin.b0.d.n_2.g(stringProvider, "resourceManager");
      this.charityInteractor = charityRepository;
      this.logUtils = eventReporter;
      this.resourceManager = stringProvider;
    }

    public final void setCategories(List<CharityCategory> list) {
      this.categories = list;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
      kotlin.b0.d.n_2.g(cls, "modelClass");
      return (T) new CharityListViewModel(this.charityInteractor, this.logUtils, this.resourceManager, this.categories);
    }
  }
}
