/*
 * Runs the sign-in flow in a WebView and turns the view model's streams into UI actions. A page
 * loads only when the view model emits a URL. From then on, every navigation inside the page is
 * passed to the view model's shouldOverrideUrl, which decides whether the WebView follows it.
 * onResume subscribes to eight streams: loading, auth result, error, phone required, URL, PDF,
 * support and add phone. Dialog button callbacks, matched by tag, send choices back to the view
 * model. The close button, back with no web history, support, add phone and the auth result all
 * end by calling the host's finishAuth.
 */
package ru.telralor.uivm.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;

import app.ext.CustomTabsKt;
import app.ext.FragmentNavKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.feedback.FeedbackActivity;
import ru.telralor.uivm.mvi.dialog.MessageDialog;
import ru.telralor.uivm.mvi.ui.BaseFragment;

/**
 * Фрагмент авторизации
 */
public final class AuthFragment extends BaseFragment implements MessageDialog.MessageDialogListener {
  /**
   * View cache keyed by id. releaseResources clears it when the view is destroyed, so it does not
   * keep views of an old layout.
   */
  public Map<Integer, View> views = new LinkedHashMap<>();
  private final Lazy viewModel$delegate;

  /**
   * Implemented by the host activity. Each caller checks for it with instanceof and skips the call
   * silently when the host does not implement it.
   */
  public interface AuthCallback {
    void finishAuth(boolean loginSuccess);
  }

  public AuthFragment() {
    super(R.layout.fragment_auth);
    Function0<ViewModelProvider.Factory> factoryProducer = DefaultFactoryProvider.INSTANCE;
    ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider(this);
    // factoryProducer is a non-null singleton, so the ViewModelFactoryProvider fallback is never
    // built and the factory always comes from DefaultFactoryProvider. ParentFragmentProvider
    // returns this fragment, so the view model is kept in this fragment's own ViewModelStore.
    this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(AuthViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), this::getDefaultViewModelCreationExtras, factoryProducer == null ? new ViewModelFactoryProvider(parentFragmentProvider, this) : factoryProducer);
  }

  /**
   * Resets and shows the page progress bar, then installs new chrome and view clients before
   * loading. Each call replaces the clients set by the previous one.
   */
  private final void loadUrlInWebView(final String url) {
    ((ProgressBar) findCachedViewById(R.id.progress_bar_web_view)).setProgress(0);
    ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progress_bar_web_view);
    Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar_web_view");
    ViewExtensionsKt.setVisible(progressBar, true);
    ((WebView) findCachedViewById(R.id.web_view)).setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int progress) {
        // Looked up again at callback time and null-checked because the callback can arrive after
        // the view is destroyed. At that point findCachedViewById returns null.
        ProgressBar progressBar = (ProgressBar) AuthFragment.this.findCachedViewById(R.id.progress_bar_web_view);
        if (progressBar != null) {
          progressBar.setProgress(progress);
        }
      }
    });
    ((WebView) findCachedViewById(R.id.web_view)).setWebViewClient(new WebViewClient() {
      private final boolean overrideUrl(String url) {
        // Returning true tells the WebView not to load the URL itself, so the view model decides
        // which navigations stay in the page.
        return AuthFragment.viewModelOf(AuthFragment.this).shouldOverrideUrl(url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ProgressBar progressBar = (ProgressBar) AuthFragment.this.findCachedViewById(R.id.progress_bar_web_view);
        if (progressBar != null) {
          // Hides only the thin page progress bar; the full-screen loading bar is controlled by
          // the loading stream.
          ViewExtensionsKt.setVisible(progressBar, false);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        return overrideUrl(url);
      }
    });
    ((WebView) findCachedViewById(R.id.web_view)).loadUrl(url);
  }

  /**
   * Opens a fixed portal page in a custom tab, then ends the flow as not signed in, so the user
   * must start authorization again.
   */
  private static final void openAddPhone(AuthFragment authFragment, Unit unit) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    FragmentActivity requireActivity = authFragment.requireActivity();
    CustomTabsKt.openCustomTabWithDefaults(requireActivity, "https://portal.example/my/#/settings/profile", null, 2, null);
    FragmentActivity activity = authFragment.requireActivity();
    AuthCallback authCallback = activity instanceof AuthCallback ? (AuthCallback) activity : null;
    if (authCallback != null) {
      authCallback.finishAuth(false);
    }
  }

  /**
   * The full-screen progress bar and the WebView are shown in turn: while loading is true the
   * WebView is hidden, and the other way round.
   */
  private static final void showLoading(AuthFragment authFragment, Boolean loading) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    ProgressBar progressBar = (ProgressBar) authFragment.findCachedViewById(R.id.progress_bar);
    Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
    Intrinsics.checkNotNullExpressionValue(loading, "it");
    ViewExtensionsKt.setVisible(progressBar, loading.booleanValue());
    WebView webView = (WebView) authFragment.findCachedViewById(R.id.web_view);
    Intrinsics.checkNotNullExpressionValue(webView, "web_view");
    ViewExtensionsKt.setVisible(webView, !loading.booleanValue());
  }

  /**
   * Passes the view model's result through unchanged. With true, the activity returns RESULT_OK
   * and any deep link.
   */
  private static final void onExit(AuthFragment authFragment, Boolean loginSuccess) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    FragmentActivity requireActivity = authFragment.requireActivity();
    AuthCallback authCallback = null;
    if (requireActivity instanceof AuthCallback) {
      authCallback = (AuthCallback) requireActivity;
    }
    if (authCallback != null) {
      Intrinsics.checkNotNullExpressionValue(loginSuccess, "loginSuccess");
      authCallback.finishAuth(loginSuccess.booleanValue());
    }
  }

  private static final void showError(AuthFragment authFragment, String message) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    Intrinsics.checkNotNullExpressionValue(message, "message");
    // Only the message and the tag are passed; the title, the button labels and the flag keep
    // their defaults.
    MessageDialog.newInstance(null, message, null, null, null, "TAG_ERROR", true).show(authFragment.getChildFragmentManager(), "tagErrorAuth");
  }

  private static final void showErrorWithChoice(AuthFragment authFragment, Unit unit) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    // Shown when the view model reports that a phone number is required. The three buttons are
    // handled under the tag "tagErrorAuthWithChoice" in the click callbacks below.
    String title = authFragment.getString(R.string.phone_error_title);
    String message = authFragment.getString(R.string.phone_error_message);
    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.phone_error_message)");
    // Buttons: positive is add phone, negative is write to support, neutral is cancel.
    MessageDialog.newInstance(title, message, authFragment.getString(R.string.add_phone), authFragment.getString(R.string.write_to_support), authFragment.getString(R.string.cancel), "tagErrorAuthWithChoice", true).show(authFragment.getChildFragmentManager(), "tagErrorAuthWithChoice");
  }

  private static final void onLoadUrl(AuthFragment authFragment, String url) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    Intrinsics.checkNotNullExpressionValue(url, "it");
    authFragment.loadUrlInWebView(url);
  }

  /**
   * Opens the document in a custom tab outside the WebView; the sign-in screen stays open.
   */
  private static final void openPdf(AuthFragment authFragment, String url) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    FragmentActivity requireActivity = authFragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(url, "it");
    CustomTabsKt.openCustomTabWithDefaults(requireActivity, url, null, 2, null);
  }

  /**
   * Opens feedback with a fixed "Авторизация" subject, then ends the flow as not signed in.
   */
  private static final void openSupport(AuthFragment authFragment, Unit unit) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    FeedbackActivity.Launcher companion = FeedbackActivity.Launcher;
    Context requireContext = authFragment.requireContext();
    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
    companion.start(requireContext, "Авторизация");
    FragmentActivity requireActivity = authFragment.requireActivity();
    AuthCallback authCallback = requireActivity instanceof AuthCallback ? (AuthCallback) requireActivity : null;
    if (authCallback != null) {
      authCallback.finishAuth(false);
    }
  }

  /**
   * Returns true to mark the click as handled. Any item of the close menu ends the flow as not
   * signed in.
   */
  private static final boolean onCloseMenuItemClick(AuthFragment authFragment, MenuItem menuItem) {
    Intrinsics.checkNotNullParameter(authFragment, "this$0");
    FragmentActivity requireActivity = authFragment.requireActivity();
    AuthCallback authCallback = requireActivity instanceof AuthCallback ? (AuthCallback) requireActivity : null;
    if (authCallback != null) {
      authCallback.finishAuth(false);
    }
    return true;
  }

  /**
   * Static accessor that gives the anonymous WebViewClient access to the view model.
   */
  public static final AuthViewModel viewModelOf(AuthFragment authFragment) {
    return authFragment.getViewModel();
  }

  private final AuthViewModel getViewModel() {
    // The first call creates the view model, or fetches it from the fragment's store, through the
    // lazy delegate built in the constructor.
    return (AuthViewModel) this.viewModel$delegate.getValue();
  }

  /**
   * Only the choice dialog's positive button (add phone) acts: onBack leads to the add-phone page.
   */
  @Override
  public void onPositiveButtonClick(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    if (Intrinsics.areEqual(tag, "tagErrorAuthWithChoice")) {
      getViewModel().onBack();
    }
  }

  @Override
  public void releaseResources() {
    this.views.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after super.onDestroyView so the cache drops its references to the destroyed views.
    // Later lookups read the views again from the next layout.
    releaseResources();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Forces the lazy view model to be created.
    getViewModel().toString();
    // Subscriptions are made anew on each resume. Each Disposable is handed to addDisposable, and
    // the same pattern is used for the seven streams below.
    Disposable loadingDisposable = getViewModel().getLoading().subscribe(loading -> showLoading(this, loading));
    Intrinsics.checkNotNullExpressionValue(loadingDisposable, "viewModel.loading\n      …isible(!it)\n            }");
    addDisposable(loadingDisposable);
    Disposable exitDisposable = getViewModel().getAuthSuccess().subscribe(loginSuccess -> onExit(this, loginSuccess));
    Intrinsics.checkNotNullExpressionValue(exitDisposable, "viewModel.exit\n         …ginSuccess)\n            }");
    addDisposable(exitDisposable);
    Disposable errorDisposable = getViewModel().getError().subscribe(message -> showError(this, message));
    Intrinsics.checkNotNullExpressionValue(errorDisposable, "viewModel.showErrorDialo… TAG_ERROR)\n            }");
    addDisposable(errorDisposable);
    Disposable errorWithChoiceDisposable = getViewModel().getMobileRequired().subscribe(unit -> showErrorWithChoice(this, unit));
    Intrinsics.checkNotNullExpressionValue(errorWithChoiceDisposable, "viewModel.showErrorDialo…ITH_CHOICE)\n            }");
    addDisposable(errorWithChoiceDisposable);
    Disposable loadUrlDisposable = getViewModel().getAuthUrl().subscribe(url -> onLoadUrl(this, url));
    Intrinsics.checkNotNullExpressionValue(loadUrlDisposable, "viewModel.loadUrl\n      …subscribe { loadUrl(it) }");
    addDisposable(loadUrlDisposable);
    Disposable openPdfDisposable = getViewModel().getPdfUrl().subscribe(url -> openPdf(this, url));
    Intrinsics.checkNotNullExpressionValue(openPdfDisposable, "viewModel.openPdf\n      …y().launchCustomTab(it) }");
    addDisposable(openPdfDisposable);
    // The retry stream leads to support and the back stream to the add-phone page. These match the
    // dialog buttons that call onRetry and onBack.
    Disposable supportDisposable = getViewModel().getRetryEvent().subscribe(unit -> openSupport(this, unit));
    Intrinsics.checkNotNullExpressionValue(supportDisposable, "viewModel.navToSupport\n …nish(false)\n            }");
    addDisposable(supportDisposable);
    Disposable addPhoneDisposable = getViewModel().getBackEvent().subscribe(unit -> openAddPhone(this, unit));
    Intrinsics.checkNotNullExpressionValue(addPhoneDisposable, "viewModel.navToAddPhone\n…nish(false)\n            }");
    addDisposable(addPhoneDisposable);
  }

  /**
   * The choice dialog's negative button (write to support) leads to support through onRetry; any
   * other dialog's resets the auth result.
   */
  @Override
  public void onNegativeButtonClick(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    if (Intrinsics.areEqual(tag, "tagErrorAuthWithChoice")) {
      getViewModel().onRetry();
    } else {
      getViewModel().resetAuthSuccess();
    }
  }

  @Override
  public void onNeutralButtonClick(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    if (Intrinsics.areEqual(tag, "tagErrorAuthWithChoice")) {
      getViewModel().resetAuthSuccess();
    }
  }

  /**
   * Closing the plain error resets the auth result. The choice dialog acts through its buttons.
   */
  @Override
  public void onDialogDismissed(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    if (Intrinsics.areEqual(tag, "tagErrorAuth")) {
      getViewModel().resetAuthSuccess();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    // Back navigates inside the web view first, then closes the screen.
    final class BackPressedHandler extends Lambda<Unit> implements Function0<Unit> {
      BackPressedHandler() {
        super(0);
      }

      public final void handleBack() {
        WebView webView = (WebView) findCachedViewById(R.id.web_view);
        // A null web view, once the view is gone, counts as having no history, so the screen
        // closes instead.
        boolean canGoBack = webView != null && webView.canGoBack();
        if (canGoBack) {
          ((WebView) findCachedViewById(R.id.web_view)).goBack();
        } else {
          FragmentActivity activity = getActivity();
          AuthCallback authCallback = activity instanceof AuthCallback ? (AuthCallback) activity : null;
          if (authCallback != null) {
            authCallback.finishAuth(false);
          }
        }
      }

      @Override
      public Unit invoke() {
        handleBack();
        return Unit.INSTANCE;
      }
    }
    FragmentNavKt.bindBackPressed(this, new BackPressedHandler());
    // Makes the view model an observer of this fragment's lifecycle, so it receives the fragment's
    // lifecycle events.
    getLifecycle().addObserver(getViewModel());
    AppBarLayout appBarLayout = (AppBarLayout) findCachedViewById(R.id.app_bar_layout);
    Intrinsics.checkNotNullExpressionValue(appBarLayout, "app_bar_layout");
    // The top inset passed down by the activity goes to the app bar and the bottom inset to the
    // spacer.
    ViewExtensionsKt.applyAppBarInsetsWithDefaults(appBarLayout, null, false, 3, null);
    FrameLayout spacerBottom = (FrameLayout) findCachedViewById(R.id.spacer_bottom);
    Intrinsics.checkNotNullExpressionValue(spacerBottom, "spacer_bottom");
    ViewExtensionsKt.applySpacerInsetsWithDefaults(spacerBottom, null, false, 3, null);
    Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
    toolbar.inflateMenu(R.menu.close);
    toolbar.setOnMenuItemClickListener(menuItem -> onCloseMenuItemClick(this, menuItem));
    // JavaScript and a fixed browser user agent are set here, before the first loadUrl, which
    // happens only once the URL stream emits after onResume.
    WebSettings settings = ((WebView) findCachedViewById(R.id.web_view)).getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUserAgentString("Mozilla/5.0 (Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.111 Safari/537.36");
  }

  /**
   * Returns null before the view exists or after it is destroyed (when getView is null) and for
   * ids missing from the layout. Only views that are found are cached.
   */
  public View findCachedViewById(int id) {
    Map<Integer, View> map = this.views;
    View view = map.get(Integer.valueOf(id));
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      View foundView = rootView.findViewById(id);
      if (foundView == null) {
        return null;
      }
      map.put(Integer.valueOf(id), foundView);
      view = foundView;
    }
    return view;
  }
}
