/*
 * Connects AboutActivity to its inflated layout: each annotated field is looked up by id and cast,
 * and each button gets a listener that forwards to the matching activity method. A lookup throws
 * an exception naming the field or method when the id is absent from the layout, so the layout and
 * the activity must stay in step.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
	@UiThread
	public AboutActivity_ViewBinding(final AboutActivity activity, View view) {
		// findRequiredViewAsType throws if the view is missing or has another type; the
		// description string is used in that error.
		activity.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
		activity.mVersionView = Utils.findRequiredViewAsType(view, R.id.lbl_version, "field 'mVersionView'", TextView.class);
		activity.mAboutApp = Utils.findRequiredViewAsType(view, R.id.lbl_about_app, "field 'mAboutApp'", TextView.class);

		View clickListenerBinding;
		clickListenerBinding = Utils.findRequiredView(view, R.id.btn_rate, "method 'onRateClicked'");
		// DebouncingOnClickListener drops clicks that arrive before the previous click has been
		// handled, so a quick double tap does not open two rating screens.
		clickListenerBinding.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				activity.onRateClicked();
			}
		});
		clickListenerBinding = Utils.findRequiredView(view, R.id.btn_agreement, "method 'onAgreementClick'");
		clickListenerBinding.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				activity.onAgreementClick();
			}
		});
		clickListenerBinding = Utils.findRequiredView(view, R.id.btn_recommend, "method 'onRecommendClicked'");
		clickListenerBinding.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				activity.onRecommendClicked();
			}
		});
		clickListenerBinding = Utils.findRequiredView(view, R.id.btn_open_in_ru_store, "method 'onOpenInRuStoreClicked'");
		clickListenerBinding.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				activity.onOpenInRuStoreClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
