/*
 * Hosts the sign-in flow: it places AuthFragment in its container on a fresh start, makes the
 * system bars transparent and applies horizontal insets as padding. Callers build the launch
 * Intent with Companion.createIntent, which may carry a deep link Uri. When the fragment calls
 * finishAuth, the activity sets its result and finishes. It hands the deep link back only on
 * success.
 */
package ru.telralor.uivm.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentContainerView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseActivity;

/**
 * Активити авторизации
 */
public final class AuthActivity extends BaseActivity implements AuthFragment.AuthCallback {
  public static final Companion Companion = new Companion(null);
  /**
   * Cache of looked-up views keyed by id. Only views that are found are stored, so an id missing
   * from the layout is searched again on every call.
   */
  public Map<Integer, View> views = new LinkedHashMap<>();
  /**
   * Resolved once, on first use, from the launch Intent's "arg deep link" extra. A missing extra
   * or a value that is not a Uri becomes null.
   */
  private final Lazy deepLink$delegate;

  public AuthActivity() {
    super(R.layout.layout_container);
    final class DeepLinkProvider extends Lambda<Uri> implements Function0<Uri> {
      DeepLinkProvider() {
        super(0);
      }

      @Override
      public final Uri invoke() {
        Intent intent = getIntent();
        Parcelable deepLink;
        if (intent == null) {
          deepLink = null;
        } else {
          deepLink = intent.getParcelableExtra("arg deep link");
        }
        return deepLink instanceof Uri ? (Uri) deepLink : null;
      }
    }
    this.deepLink$delegate = LazyKt.lazy(new DeepLinkProvider());
  }

  private final Uri getDeepLink() {
    return (Uri) this.deepLink$delegate.getValue();
  }

  private final void initWindowInsets() {
    FragmentContainerView container = (FragmentContainerView) findCachedViewById(R.id.container);
    Intrinsics.checkNotNullExpressionValue(container, "container");
    // InsetsListener turns the left and right insets into padding on the container. It passes only
    // the top and bottom insets on to the views inside it.
    ViewExtensionsKt.applyWindowInsets(container, InsetsListener.INSTANCE);
  }

  public View findCachedViewById(int id) {
    Map<Integer, View> map = this.views;
    View view = map.get(Integer.valueOf(id));
    if (view == null) {
      View foundView = findViewById(id);
      if (foundView == null) {
        return null;
      }
      map.put(Integer.valueOf(id), foundView);
      view = foundView;
    }
    return view;
  }

  @Override
  public void finishAuth(boolean loginSuccess) {
    // Success sets result -1 (RESULT_OK) and cancellation sets 0 (RESULT_CANCELED). On success the
    // result Intent carries the deep link under the key createIntent uses; it is null when the
    // activity was started without a link.
    Intent intent;
    if (loginSuccess) {
      Uri deepLink = getDeepLink();
      if (deepLink == null) {
        intent = null;
      } else {
        intent = new Intent();
        intent.putExtra("arg deep link", deepLink);
      }
      setResult(-1, intent);
    } else {
      setResult(0);
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    Window window = getWindow();
    if (window != null) {
      ViewExtensionsKt.makeSystemBarsTransparent(window);
    }
    super.onCreate(bundle);
    initWindowInsets();
    // Runs only on a fresh start. After recreation the fragment manager has already restored
    // AuthFragment, and replacing it would discard that instance and its state.
    if (bundle == null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, new AuthFragment()).commitNow();
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public static Intent createIntent(Context context, Uri uri) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intent intent = new Intent(context, AuthActivity.class);
      // The extra is added only for a non-null uri. Without it, getDeepLink returns null and a
      // successful finish returns no data.
      if (uri != null) {
        intent.putExtra("arg deep link", uri);
      }
      return intent;
    }
  }
}
