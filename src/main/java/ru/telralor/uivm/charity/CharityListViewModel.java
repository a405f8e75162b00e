/*
 * Drives the charity list screen. It loads categories and programs together, keeps the resulting
 * CharityListState in a BehaviorRelay, and exposes two observables that map each state to category
 * chips and to list items. Loading starts in the constructor, and retry reloads only for the error
 * item's tag. selectCategory rewrites the current DataState, so both observables re-emit with the
 * new selection. Program taps are logged through CharityAnalytics and forwarded to the UI as
 * one-off events on two EventRelays. The nested factory builds instances and passes in any
 * categories set on it beforehand.
 */
package ru.telralor.uivm.charity;

import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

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
  /**
   * May be null. loadCategories reads it to decide between reusing these categories and asking the
   * repository.
   */
  private final List<CharityCategory> charityCategories;
  /**
   * openCardEvents is emitted after logging the card open; selectProgramEvents is emitted without
   * logging.
   */
  private final EventRelay<CharityProgram> openCardEvents;
  private final EventRelay<CharityProgram> selectProgramEvents;
  private final Observable<List<CharityCategoryItem>> listItems;
  private final Observable<List<CharityListItem>> stateItems;
  /**
   * Single source of state for both observables and for selectCategory, which reads the latest
   * value with getValue. It starts with no value, so nothing is emitted until loading begins.
   */
  private final BehaviorRelay<CharityListState> stateSubject;

  public CharityListViewModel(CharityRepository charityRepository, EventReporter eventReporter, StringProvider stringProvider, List<CharityCategory> list) {
    Intrinsics.checkNotNullParameter(charityRepository, "charityInteractor");
    Intrinsics.checkNotNullParameter(eventReporter, "logUtils");
    Intrinsics.checkNotNullParameter(stringProvider, "resourceManager");
    this.charityInteractor = charityRepository;
    this.logUtils = eventReporter;
    this.resourceManager = stringProvider;
    this.charityCategories = list;
    this.openCardEvents = new EventRelay<>();
    this.selectProgramEvents = new EventRelay<>();
    BehaviorRelay<CharityListState> subject = BehaviorRelay.create();
    Intrinsics.checkNotNullExpressionValue(subject, "create<CharityListState>()");
    this.stateSubject = subject;
    // Built on hide() so callers cannot push states. Because the source is a BehaviorRelay, each
    // new subscriber first receives the latest state.
    this.listItems = subject.hide().map(state -> mapToItems(state));
    this.stateItems = subject.hide().map(state -> mapStateToListItems(this, state));
    // Runs in the constructor, so each new instance logs the screen opening once and starts one
    // load.
    CharityAnalytics.logScreenOpen(eventReporter);
    loadCategories();
  }

  /**
   * Builds the category chip row. A data state gives one Category item per category. Empty, error
   * and loading states give five placeholders at positions 0 to 4, because IntRange includes both
   * ends.
   */
  private static final List<CharityCategoryItem> mapToItems(CharityListState charityListState) {
    Intrinsics.checkNotNullParameter(charityListState, "charityListState");
    if (charityListState instanceof CharityListState.DataState) {
      Iterable<CharityCategory> categories = ((CharityListState.DataState) charityListState).getCategories();
      // collectionSizeOrDefault presizes the list to the iterable's size when it is a Collection,
      // and to 10 otherwise.
      ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
      Iterator it = categories.iterator();
      while (it.hasNext()) {
        arrayList.add(new CharityCategoryItem.Category((CharityCategory) it.next()));
      }
      return arrayList;
    } else if ((charityListState instanceof CharityListState.EmptyState) || (charityListState instanceof CharityListState.ErrorState)) {
      Iterable<Integer> range = new kotlin.ranges.IntRange(0, 4);
      ArrayList placeholders = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
      Iterator<Integer> iterator = range.iterator();
      while (iterator.hasNext()) {
        int position = ((IntIterator) iterator).nextInt();
        placeholders.add(new CharityCategoryItem.Placeholder(position));
      }
      return placeholders;
    } else if (charityListState instanceof CharityListState.LoadingState) {
      Iterable<Integer> range = new kotlin.ranges.IntRange(0, 4);
      ArrayList placeholders = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
      Iterator<Integer> iterator = range.iterator();
      while (iterator.hasNext()) {
        int position = ((IntIterator) iterator).nextInt();
        placeholders.add(new CharityCategoryItem.Placeholder(position));
      }
      return placeholders;
    } else {
      throw new kotlin.NoWhenBranchMatchedException();
    }
  }
  /**
   * Builds the main list. A data state gives program items, error gives one item with a retry
   * button, empty gives one message item without a button, and loading gives five placeholders.
   */
  private static final List<CharityListItem> mapStateToListItems(CharityListViewModel charityListViewModel, CharityListState charityListState) {
    List list;
    List items;
    Intrinsics.checkNotNullParameter(charityListViewModel, "this$0");
    Intrinsics.checkNotNullParameter(charityListState, "charityListState");
    if (charityListState instanceof CharityListState.DataState) {
      CharityCategory selectedCategory = ((CharityListState.DataState) charityListState).getSelectedCategory();
      // Programs are filtered only when a selected category with a non-null code exists; otherwise
      // every program is shown. Example: with selected code A, programs in categories A, B and A
      // give two items. A program with no category has a null code and never matches.
      if ((selectedCategory != null ? selectedCategory.getCode() : null) != null) {
        Iterable<CharityProgram> programs = ((CharityListState.DataState) charityListState).getPrograms();
        list = new ArrayList();
        for (CharityProgram charityProgram : programs) {
          CharityCategory programCategory = charityProgram.getCategory();
          if (Intrinsics.areEqual(programCategory != null ? programCategory.getCode() : null, ((CharityListState.DataState) charityListState).getSelectedCategory().getCode())) {
            list.add(charityProgram);
          }
        }
      } else {
        list = ((CharityListState.DataState) charityListState).getPrograms();
      }
      Iterable iterable = list;
      ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (Object program : iterable) {
        arrayList.add(new CharityListItem.ProgramItem((CharityProgram) program));
      }
      return arrayList;
    } else if (charityListState instanceof CharityListState.ErrorState) {
      // The last argument is the tag the UI passes back to retry. It must equal the literal that
      // retry checks, or the retry button does nothing.
      items = CollectionsKt.listOf(new CharityListItem.ErrorItem(charityListViewModel.resourceManager.getString(R.string.view_charity_error_title), charityListViewModel.resourceManager.getString(R.string.view_charity_error_description), charityListViewModel.resourceManager.getString(R.string.view_charity_error_button_text), "Error retry tag"));
      return items;
    } else if (charityListState instanceof CharityListState.EmptyState) {
      // The empty message reuses ErrorItem with a null button text and a null tag, so it offers no
      // retry.
      items = CollectionsKt.listOf(new CharityListItem.ErrorItem(charityListViewModel.resourceManager.getString(R.string.view_charity_empty_title), charityListViewModel.resourceManager.getString(R.string.view_charity_empty_description), null, null));
      return items;
    } else if (charityListState instanceof CharityListState.LoadingState) {
      Iterable<Integer> range = new kotlin.ranges.IntRange(0, 4);
      ArrayList placeholders = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
      Iterator<Integer> it = range.iterator();
      while (it.hasNext()) {
        int position = ((IntIterator) it).nextInt();
        placeholders.add(new CharityListItem.PlaceholderItem(position));
      }
      return placeholders;
    } else {
      throw new kotlin.NoWhenBranchMatchedException();
    }
  }
  /**
   * zipWith waits for both the categories and the programs, and a failure in either source goes to
   * onLoadError. The subscription is handed to addDisposable from the base class.
   */
  private final void loadCategories() {
    Single<List<CharityCategory>> categoriesSingle;
    // Categories passed in from outside are reused; otherwise they are loaded.
    if (this.charityCategories == null || this.charityCategories.isEmpty()) {
      categoriesSingle = charityInteractor.loadCategories();
    } else {
      categoriesSingle = Single.just(this.charityCategories);
      Intrinsics.checkNotNullExpressionValue(categoriesSingle, "just(charityCategories)");
    }
    // The doOnSubscribe callback pushes LoadingState when the combined load is subscribed. On a
    // retry this replaces the error state with placeholders while the load runs.
    Disposable subscribe = categoriesSingle.zipWith(charityInteractor.loadPrograms(), (BiFunction<List<CharityCategory>, List<CharityProgram>, Pair>) (categories, programs) -> zipLists(categories, programs))
        .doOnSubscribe(disposable -> onLoadingStarted(this, null))
        .subscribe(pair -> onLoaded(this, pair), error -> onLoadError(this, error));
    Intrinsics.checkNotNullExpressionValue(subscribe, "categoriesSingle\n       \u2026          }\n            )");
    addDisposable(subscribe);
  }
  /**
   * Pairs the lists so that onLoaded can read categories as first and programs as second.
   */
  private static final Pair zipLists(List categories, List programs) {
    Intrinsics.checkNotNullParameter(categories, "t1");
    Intrinsics.checkNotNullParameter(programs, "t2");
    return TuplesKt.to(categories, programs);
  }
  /**
   * The pair argument is ignored and is always passed as null.
   */
  private static final void onLoadingStarted(CharityListViewModel charityListViewModel, Pair pair) {
    Intrinsics.checkNotNullParameter(charityListViewModel, "this$0");
    charityListViewModel.stateSubject.accept(CharityListState.LoadingState.INSTANCE);
  }

  private static final void onLoaded(CharityListViewModel charityListViewModel, Pair pair) {
    Intrinsics.checkNotNullParameter(charityListViewModel, "this$0");
    List categories = (List) pair.getFirst();
    List programs = (List) pair.getSecond();
    // Emptiness is judged by programs alone. No programs gives EmptyState even when categories
    // exist, while a DataState may hold an empty category list.
    if (!programs.isEmpty()) {
      Intrinsics.checkNotNullExpressionValue(categories, "categories");
      Intrinsics.checkNotNullExpressionValue(programs, "programs");
      // The first category marked as selected, or none.
      Iterator iterator = categories.iterator();
      Object selected;
      // Example: selected flags false, true, true pick the second category. With no flag set, the
      // selection stays null and the list shows every program.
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
  /**
   * An error from either load becomes ErrorState, whose list shows the retry item.
   */
  private static final void onLoadError(CharityListViewModel charityListViewModel, Throwable th) {
    Intrinsics.checkNotNullParameter(charityListViewModel, "this$0");
    charityListViewModel.stateSubject.accept(new CharityListState.ErrorState(th));
  }

  public final void selectProgram(CharityProgram charityProgram) {
    Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
    // Unlike openProgram, this logs nothing before emitting.
    emitEvent(this.selectProgramEvents, charityProgram);
  }

  public final void openProgram(CharityProgram charityProgram) {
    Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
    CharityAnalytics.logProgramCardOpen(this.logUtils, charityProgram);
    emitEvent(this.openCardEvents, charityProgram);
  }

  /**
   * Any tag other than the error item's literal is ignored. A reload starts a fresh subscription,
   * which first pushes LoadingState again.
   */
  public final void retry(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    if (Intrinsics.areEqual(tag, "Error retry tag")) {
      loadCategories();
    }
  }

  /**
   * Only logs the event. It changes no state and emits nothing.
   */
  public final void logProgramShown(CharityProgram charityProgram) {
    Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
    CharityAnalytics.logProgramCardShown(this.logUtils, charityProgram);
  }

  public final Observable<List<CharityCategoryItem>> getListItems() {
    return this.listItems;
  }

  public final Observable<List<CharityListItem>> getStateItems() {
    return this.stateItems;
  }

  public final EventRelay<CharityProgram> getOpenCardEvents() {
    return this.openCardEvents;
  }

  public final EventRelay<CharityProgram> getSelectProgramEvents() {
    return this.selectProgramEvents;
  }

  /**
   * The tap is logged before the state check, so it is recorded even when no DataState exists, for
   * example during loading or after an error, and nothing else happens.
   */
  public final void selectCategory(CharityCategory charityCategory) {
    Intrinsics.checkNotNullParameter(charityCategory, "charityCategory");
    CharityAnalytics.logCategoryFilterTap(this.logUtils, charityCategory);
    Object value = this.stateSubject.getValue();
    CharityListState.DataState dataState = value instanceof CharityListState.DataState ? (CharityListState.DataState) value : null;
    if (dataState == null) {
      return;
    }
    Iterable<CharityCategory> iterable = dataState.getCategories();
    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    // Categories are matched by code, so if several share the chosen code, all of them stay marked
    // as selected.
    for (CharityCategory category : iterable) {
      // Only the chosen category stays marked as selected.
      arrayList.add(CharityCategory.copyWithDefaults(category, null, null, Intrinsics.areEqual(category.getCode(), charityCategory.getCode()), 3, null));
    }
    // Mask 2 keeps the current programs and replaces the categories and the selection. Accepting
    // the new state makes the chips re-emit with the updated flags and the program list re-emit
    // filtered by the chosen code.
    CharityListState.DataState newState = CharityListState.DataState.copyWithDefaults(dataState, arrayList, null, charityCategory, 2, null);
    this.stateSubject.accept(newState);
  }

  /**
   * If setCategories is not called before create, categories stay null and the view model loads
   * them from the repository.
   */
  public static final class CharityListViewModelFactory implements ViewModelProvider.Factory {
    private final CharityRepository charityInteractor;
    private List<CharityCategory> categories;
    private final EventReporter logUtils;
    private final StringProvider resourceManager;

    public CharityListViewModelFactory(CharityRepository charityRepository, EventReporter eventReporter, StringProvider stringProvider) {
      Intrinsics.checkNotNullParameter(charityRepository, "charityInteractor");
      Intrinsics.checkNotNullParameter(eventReporter, "logUtils");
      Intrinsics.checkNotNullParameter(stringProvider, "resourceManager");
      this.charityInteractor = charityRepository;
      this.logUtils = eventReporter;
      this.resourceManager = stringProvider;
    }

    public final void setCategories(List<CharityCategory> list) {
      this.categories = list;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
      Intrinsics.checkNotNullParameter(cls, "modelClass");
      // Builds a CharityListViewModel whatever class is requested. Each call makes a new instance
      // with the categories currently set on the factory.
      return (T) new CharityListViewModel(this.charityInteractor, this.logUtils, this.resourceManager, this.categories);
    }
  }
}
