/*
 * Shows the services catalogue as a two-column grid with a search field and a voice-assistant
 * button, and sends every click and search edit to ServiceListViewModel. The adapter's callbacks
 * are the view model's own methods, and the view model answers through streams subscribed in
 * onResume, each opening a web page, activity, deeplink or auth sheet. Sizes and fonts for the
 * adapter are lazy values read from views, so they must first be touched after the layout exists,
 * which happens when onViewCreated assigns the adapter.
 */
package ru.telralor.uivm.services

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ext.applyCoordinatorPadding
import app.ext.scaleToDensity
import app.ext.setupClearButton
import app.ext.visible
import kotlinx.android.synthetic.main.fragment_services_new.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.presentation.view.impl.activity.AboutActivity
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity
import ru.telralor.uivm.AppActivity
import ru.telralor.uivm.feedback.FeedbackActivity
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.ui.text.SpacingItemDecoration
import ru.telralor.uivm.water_meter.WaterMeterActionSheet
import ru.telralor.uivm.web_view.WebViewActivity

class ServicesFragment : BaseFragment(R.layout.fragment_services_new)
{
	private val viewModel by viewModels<ServiceListViewModel>
	{
		MosruApp.appComponent.servicesViewModelNewFactory()
	}

	private val spacing by lazy {
		4.scaleToDensity(resources)
	}

	/**
	 * First read when the adapter is built in onViewCreated, after applyCoordinatorPadding has
	 * run; later padding changes are not picked up.
	 */
	private val recyclerPaddingEnd by lazy {
		rv_items.paddingEnd
	}

	/**
	 * Half the screen minus two spacings, the end padding and 28 units scaled by scaleToDensity.
	 * Example: 1080 px screen, spacing 10, padding 20, margin 70 gives 540 - 40 - 70 = 430.
	 */
	private val itemWidth by lazy {
		val screenWidth = resources.displayMetrics.widthPixels
		val horizontalPadding = 2 * spacing + recyclerPaddingEnd
		(screenWidth / 2) - horizontalPadding - 28.scaleToDensity(resources)
	}

	/**
	 * The adapter gets the title's text size and typeface, read once.
	 */
	private val textSize by lazy {
		tv_title.textSize
	}

	private val typeface by lazy {
		tv_title.typeface
	}

	private val serviceAdapter by lazy {
		ServiceListAdapter(
			viewModel::onServiceClick,
			viewModel::onWebsiteClick,
			viewModel::onAboutAppClick,
			viewModel::onOurAppsClick,
			viewModel::onFeedbackClick,
			viewModel::onScreenOpened,
			viewModel::onErrorAction,
			itemWidth,
			textSize,
			typeface
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		btn_voice_assistance
			.setOnClickListener {
				viewModel.onVoiceAssistantClick()
			}

		coordinator
			.applyCoordinatorPadding(rv_items)

		with(rv_items) {
			setHasFixedSize(true)
			layoutManager = GridLayoutManager(this.context, 2)
			val decoration = SpacingItemDecoration(spacing, spacing)
			addItemDecoration(decoration)
			adapter = serviceAdapter
			(this.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
				override fun getSpanSize(position: Int): Int {
					// Item types 3, 4 and 5 take the whole row
					return when ((adapter as ServiceListAdapter).getItemViewType(position)) {
						3, 4, 5 -> 2
						else -> serviceAdapter.viewColumns
					}
				}
			}
		}

		et_search
			.apply {
				addTextChangedListener(object : TextWatcher {
					override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

					override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

					override fun afterTextChanged(s: Editable?) {
						// A null Editable is ignored; every other edit goes to the view model at
						// once, with no debounce here.
						s?.toString()?.let { viewModel.onSearchChanged(it) }
					}
				})
				setupClearButton()
			}
	}

	override fun onResume() {
		super.onResume()

		// These subscriptions are made anew on each resume and registered through addDisposable.
		addDisposable(viewModel.voiceAssistantEnabled
			.subscribe { isVisible ->
				btn_voice_assistance.visible(isVisible)
			})
		addDisposable(viewModel.serviceItems
			.subscribe { serviceList ->
				val previousList = serviceAdapter.currentList
				// Scrolling waits for the diff to be applied, and it happens only when the list
				// really changed and the view still exists. rv_items is null-checked because the
				// synthetic lookup fails after the view is gone.
				serviceAdapter.submitList(serviceList) {
					if (serviceList != previousList && view != null) {
						rv_items?.scrollToPosition(0)
					}
				}
			})

		addDisposable(viewModel.openServiceUrlEvent
			.subscribe { typedString ->
				WebViewActivity.start(typedString, requireContext())
			})

		addDisposable(viewModel.openExternalLinkEvent
			.subscribe { typedString ->
				(activity as? AppActivity)?.handleDeeplink(typedString.toUri())
			})

		addDisposable(viewModel.openWebsiteEvent
			.subscribe {
				WebViewActivity.start("https://portal.example/uslugi/?disableHeader=true", requireContext())
			})

		addDisposable(viewModel.openAboutAppEvent
			.subscribe {
				startActivity(Intent(requireActivity(), AboutActivity::class.java))
			})

		addDisposable(viewModel.openOurAppsEvent
			.subscribe {
				WebViewActivity.start("https://portal.example/city/projects/apps", requireContext())
			})

		addDisposable(viewModel.openFeedbackEvent
			.subscribe {
				startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
			})

		addDisposable(viewModel.openVoiceAssistantEvent
			.subscribe { typedString ->
				ChatActionsActivity.startWithVoice(requireContext(), typedString)
			})

		addDisposable(viewModel.openUriEvent
			.subscribe { deeplink ->
				val actionSheetDialog = WaterMeterActionSheet.newInstance(true).apply {
					setOnResultListener { _ ->
						(activity as AppActivity?)?.openAuth(deeplink, 1501)
						dismiss()
					}
				}
				actionSheetDialog.show(childFragmentManager, "tagAuthDialog")
			})

		addDisposable(viewModel.showLoginPromptEvent
			.subscribe {
				(activity as? AppActivity)?.applyDeeplinkCode()
			})

		addDisposable(viewModel.openPortalEvent
			.subscribe { url ->
				WebViewActivity.start(url, requireContext())
			})
		// Clears focus so the search field is not focused when the screen returns.
		et_search.clearFocus()
	}
}
