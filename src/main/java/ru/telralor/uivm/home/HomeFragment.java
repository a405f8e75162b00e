/*
 * Builds the home screen from HomeViewModel. onViewCreated gets the view model, wires
 * HomeAdapter's callbacks to it and adds swipe-to-hide for widget cards. onResume subscribes to
 * the card list and to the view model's one-off events. Most events lead out of the screen: to the
 * parent fragment's HomeNavigationListener, to a custom tab, to AppActivity, or to
 * ChatActionsActivity. The viewModel and adapter fields are set in onViewCreated and read by every
 * later callback, so onResume relies on onViewCreated having run first.
 */
package ru.telralor.uivm.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;

import app.ext.ContextKt;
import app.ext.CustomTabsKt;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.mvi.SwipeToDeleteCallback;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.pay.PackagePaymentData;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.qr_auth.DeviceData;
import ru.telralor.uivm.viewholder.HomeWidgetViewHolder;

/**
 * The home tab: the cards HomeViewModel builds in the server's order, shown by HomeAdapter.
 * Navigation out of home goes to the parent fragment through HomeNavigationListener.
 */
public final class HomeFragment extends BaseFragment {

    /**
     * The parent fragment implements this; navigation() finds it there.
     */
    public interface HomeNavigationListener {
        void navigateToAddServiceGroup(String prefix);

        void navigateToAddServiceOption(String prefix);

        void showCharity();

        void navigateToCharity();

        void navigateToNews();

        void navigateToSettings();

        void navigateToCharityCategories(List<CharityCategory> charityCategories);

        void showPaymentData(PackagePaymentData data);

        void showPaySuccess(PaySuccessData paySuccessData);

        /**
         * Receives the devices, a string and a flag from the view model's QR auth event unchanged.
         */
        void navigateToQrConfirmation(Triple<? extends ArrayList<DeviceData>, String, Boolean> pair);
    }

    private HomeViewModel viewModel;
    private HomeAdapter adapter;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    /**
     * Returns null when there is no parent or it does not implement the listener; every caller
     * checks for null and then skips the navigation.
     */
    private HomeNavigationListener navigation() {
        Fragment parent = getParentFragment();
        return parent instanceof HomeNavigationListener ? (HomeNavigationListener) parent : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment rather than its view, so a recreated view gets the same view
        // model while the fragment lives.
        viewModel = new ViewModelProvider(this, MosruApp.appComponent.homeFactory()).get(HomeViewModel.class);
        // Registered on the fragment's lifecycle, not the view's, so the view model follows the
        // fragment's own lifecycle events.
        getLifecycle().addObserver(viewModel);
        // Each lambda returns Unit.INSTANCE because HomeAdapter takes Kotlin function types. The
        // charity callback skips the view model and goes straight to the parent's navigation.
        adapter = new HomeAdapter(
                item -> { viewModel.onHomeItemClicked(item); return Unit.INSTANCE; },
                () -> { viewModel.onChatsClicked(); return Unit.INSTANCE; },
                news -> { viewModel.onNewsClicked(news); return Unit.INSTANCE; },
                () -> { viewModel.reloadBanner(); return Unit.INSTANCE; },
                () -> { viewModel.onChatsClosed(); return Unit.INSTANCE; },
                () -> { viewModel.setViewStateFlag(false); return Unit.INSTANCE; },
                () -> { viewModel.onSignInClicked(); return Unit.INSTANCE; },
                widget -> { viewModel.onWidgetCardClicked(widget); return Unit.INSTANCE; },
                () -> { viewModel.openNews(); return Unit.INSTANCE; },
                () -> { if (navigation() != null) navigation().navigateToCharity(); return Unit.INSTANCE; },
                url -> { viewModel.handleUrl(url); return Unit.INSTANCE; });
        RecyclerView list = view.findViewById(R.id.rv_home);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
        // A widget card swiped aside is hidden (HomeViewModel.onWidgetHidden); other cards stay.
        new ItemTouchHelper(new SwipeToDeleteCallback(new ColorDrawable(ContextKt.getColorRes(requireContext(), R.color.pale_grey)),
                ContextKt.getDrawableOrThrow(requireContext(), R.drawable.ic_baseline_delete_24),
                holder -> holder instanceof HomeWidgetViewHolder,
                position -> {
                    // A negative position yields no card, so nothing is hidden; otherwise the card
                    // comes from the list last given to the adapter.
                    HomeCard card = position < 0 ? null : adapter.getCurrentList().get(position);
                    // Only widget cards are hidden. The predicate above already limits swiping to
                    // HomeWidgetViewHolder rows.
                    if (card instanceof HomeCard.WidgetCard) viewModel.onWidgetHidden(((HomeCard.WidgetCard) card).getWidgetCard());
                    return Unit.INSTANCE;
                })).attachToRecyclerView(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is subscribed again on every resume; submitList sets the list that the swipe
        // handler reads back through getCurrentList.
        addDisposable(viewModel.getHomeItems().subscribe(items -> adapter.submitList(items)));
        addDisposable(viewModel.getOpenNewsEvent().subscribe(unit -> {
            if (navigation() != null) navigation().navigateToNews();
        }));
        addDisposable(viewModel.getSettingsOpenEvent().subscribe(unit -> {
            if (navigation() != null) navigation().navigateToSettings();
        }));
        addDisposable(viewModel.getQrAuthEvent().subscribe(devices -> {
            if (navigation() != null) navigation().navigateToQrConfirmation(devices);
        }));
        // News URLs and chat URLs both open in a custom tab with the same arguments.
        addDisposable(viewModel.getNewsEvent().subscribe(url -> CustomTabsKt.openCustomTabWithDefaults(requireContext(), url, null, 2, null)));
        addDisposable(viewModel.getChatIdEventAlt().subscribe(url -> CustomTabsKt.openCustomTabWithDefaults(requireContext(), url, null, 2, null)));
        // Deeplinks, pay codes and water details are all handed to the hosting AppActivity.
        addDisposable(viewModel.getUriEventAlt().subscribe(uri -> app().handleDeeplink(uri)));
        addDisposable(viewModel.getPaycodeEvent().subscribe(paycode -> app().applyDeeplinkCode(paycode)));
        addDisposable(viewModel.getWaterCounterEvent().subscribe(details -> app().openWaterDetails(details)));
        // Both chat events open ChatActionsActivity and pass the same source label.
        addDisposable(viewModel.checkupEvent().subscribe(chatId -> ChatActionsActivity.openChatById(requireContext(), chatId, "Главная")));
        addDisposable(viewModel.getWidgetCardEvent().subscribe(action -> ChatActionsActivity.openChat(requireContext(), action, "Главная")));
    }

    /**
     * The fragment must be hosted by AppActivity. Any other host throws ClassCastException here,
     * and requireActivity throws when the fragment is detached.
     */
    private AppActivity app() {
        return (AppActivity) requireActivity();
    }
}
