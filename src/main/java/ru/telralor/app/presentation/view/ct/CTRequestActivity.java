/*
 * Screen where the user fills in and sends a device repair request. onCreate injects dependencies,
 * builds the brand lists per device type, binds and pre-fills the form, then subscribes to the
 * view model's error-message and request-number streams. Pressing continue validates every field
 * and, if all pass, hides the button behind a loader and calls sendRequest. An error message
 * reopens the button and shows a dialog; a request number shows a success dialog that closes the
 * screen with RESULT_OK for the caller that used start.
 */
package ru.telralor.app.presentation.view.ct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.feedback.EventReporter;
import app.chat.repository.impl.PhoneKeyStorage;
import app.chat.repository.UserProfileRepository;
import app.di.ViewInjector;
import core.presenter.BasePresenter;

import ru.welveria.ovsa.presentation.view.widget.maskedtext.MaskedEditText;
import ru.welveria.ovsa.tool.TextTools;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;
import ru.telralor.uivm.web_view.WebViewActivity;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.widget.ClickToSelectEditText;

public class CTRequestActivity extends BaseActivity {

    /**
     * Supplies the saved profile whose full name pre-fills the name field.
     */
    @Inject
    UserProfileRepository profileStorage;
    /**
     * Holds a stored phone value; when it is non-empty, setupViews masks the phone field and fills
     * it in.
     */
    @Inject
    PhoneKeyStorage phoneSource;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lbl_rules)
    TextView mRules;
    /**
     * Device-type picker: its choices come from R.array.devices, and picking one swaps the brand
     * list.
     */
    @BindView(R.id.cs_device)
    ClickToSelectEditText<String> mDevice;
    @BindView(R.id.til_brand)
    TextInputLayout mBrandContainer;
    /**
     * Brand picker whose choices are the modelsByType list for the current device type.
     */
    @BindView(R.id.cs_brand)
    ClickToSelectEditText<String> mBrand;
    @BindView(R.id.ed_model)
    EditText mModel;
    @BindView(R.id.til_model_container)
    TextInputLayout mModelContainer;
    @BindView(R.id.ed_problem)
    EditText mProblem;
    @BindView(R.id.til_problem_container)
    TextInputLayout mProblemContainer;
    @BindView(R.id.ed_name)
    EditText mName;
    @BindView(R.id.til_name_container)
    TextInputLayout mNameContainer;
    /**
     * Masked phone input; getRawText gives the entered digits without the mask, and those digits
     * are what gets validated and sent.
     */
    @BindView(R.id.ed_phone)
    MaskedEditText mPhone;
    @BindView(R.id.til_phone_container)
    TextInputLayout mPhoneContainer;
    @BindView(R.id.ed_address)
    EditText mAddress;
    @BindView(R.id.til_address_container)
    TextInputLayout mAddressContainer;
    /**
     * showProgress and hideProgress make exactly one of the button and the loader visible, so the
     * request cannot be resent while one is pending.
     */
    @BindView(R.id.bt_continue)
    View mContinueBtn;
    @BindView(R.id.loader)
    View mProgressView;
    @Inject
    EventReporter analytics;
    /**
     * Keyed by localized device-type names, so the keys must match the strings in R.array.devices;
     * an unmatched name makes get return null for the brand picker.
     */
    private Map<String, List<String>> modelsByType = new HashMap<>();
    /**
     * Obtained in onCreate after setupViews; it is used only from the continue button and the two
     * observers.
     */
    private CTRequestViewModel viewModel;

    /**
     * Runs when the view model posts an error message. It restores the continue button first so
     * the user can retry, and reports the device and error text to analytics.
     */
    private void showNetworkError(String tessText) {
        hideProgress();
        Map<String, String> evParameters = new HashMap<>();
        evParameters.put("Устройство", mDevice.getText().toString());
        evParameters.put("Ошибка", tessText);
        analytics.reportEventWithParams("Чудо техники", "Отправка заявки", evParameters, "sent");
        // Skips the dialog when the activity is already closing, so no dialog is attached to a
        // window that is going away.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CTRequestActivity.this);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setTitle(R.string.ct_request_network_error_dialog_title);
            builder.setMessage(R.string.ct_request_network_error_dialog_message);
            builder.show();
        }
    }

    /**
     * The phone mask is applied on the first focus of an empty field, or earlier by setupViews
     * when a stored phone is pre-filled; focus on a field that already holds digits leaves it
     * unchanged.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (mPhone.getRawText().isEmpty()) {
                mPhone.setMask(getString(R.string.phone_mask));
            }
        }
    }

    /**
     * Runs when the view model posts a request number: it logs the device type that was sent, then
     * shows the success dialog.
     */
    private void onRequestSent(Integer requestNumber) {
        analytics.reportEventParam("Чудо техники",
                "Отправка заявки",
                "Устройство",
                mDevice.getText().toString(), "sent");

        showSuccessDialog(requestNumber);
    }

    private void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mContinueBtn.setVisibility(View.GONE);
    }

    private void hideProgress() {
        mProgressView.setVisibility(View.GONE);
        mContinueBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Clears any chosen brand, because it may not exist for the new device type, and loads that
     * type's brand list from modelsByType.
     */
    private void onDeviceSelected(String item, int pos) {
        mBrand.setText("");
        mBrand.setItems(modelsByType.get(item));
    }

    /**
     * The success dialog can only be closed here; setting RESULT_OK before finish lets the caller
     * of start tell a sent request from a back press.
     */
    private void onSuccessDialogClosed(AlertDialog es, View v) {
        es.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Empty hook: views are bound and set up in setupViews, which onCreate calls directly.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Empty hook: injection happens in onCreate through the application component.
     */
    @Override
    protected void injectComponent(ViewInjector injector) {

    }

    /**
     * Builds the brand choices for each device type, each ending with "other". This must run
     * before setupViews, which reads modelsByType.
     */
    private void initModels() {

        List<String> smartphones = new ArrayList<>();
        List<String> tablets = new ArrayList<>();
        List<String> pcs = new ArrayList<>();
        List<String> laptops = new ArrayList<>();
        List<String> monos = new ArrayList<>();
        List<String> printers = new ArrayList<>();

        smartphones.add(getString(R.string.acer));
        smartphones.add(getString(R.string.alcatel));
        smartphones.add(getString(R.string.apple));
        smartphones.add(getString(R.string.asus));
        smartphones.add(getString(R.string.blackberry));
        smartphones.add(getString(R.string.dell));
        smartphones.add(getString(R.string.digma));
        smartphones.add(getString(R.string.emachines));
        smartphones.add(getString(R.string.fly));
        smartphones.add(getString(R.string.hp));
        smartphones.add(getString(R.string.htc));
        smartphones.add(getString(R.string.huawei));
        smartphones.add(getString(R.string.lenovo));
        smartphones.add(getString(R.string.lg));
        smartphones.add(getString(R.string.meizu));
        smartphones.add(getString(R.string.microsoft));
        smartphones.add(getString(R.string.motorola));
        smartphones.add(getString(R.string.nokia));
        smartphones.add(getString(R.string.packard_bell));
        smartphones.add(getString(R.string.philips));
        smartphones.add(getString(R.string.samsung));
        smartphones.add(getString(R.string.sony));
        smartphones.add(getString(R.string.sony_xperia));
        smartphones.add(getString(R.string.xiaomi));
        smartphones.add(getString(R.string.yotaphone));
        smartphones.add(getString(R.string.zte));
        smartphones.add(getString(R.string.other));


        tablets.add(getString(R.string.acer));
        tablets.add(getString(R.string.alcatel));
        tablets.add(getString(R.string.apple));
        tablets.add(getString(R.string.asus));
        tablets.add(getString(R.string.blackberry));
        tablets.add(getString(R.string.dell));
        tablets.add(getString(R.string.digma));
        tablets.add(getString(R.string.emachines));
        tablets.add(getString(R.string.fly));
        tablets.add(getString(R.string.hp));
        tablets.add(getString(R.string.htc));
        tablets.add(getString(R.string.huawei));
        tablets.add(getString(R.string.lenovo));
        tablets.add(getString(R.string.lg));
        tablets.add(getString(R.string.meizu));
        tablets.add(getString(R.string.motorola));
        tablets.add(getString(R.string.nokia));
        tablets.add(getString(R.string.packard_bell));
        tablets.add(getString(R.string.samsung));
        tablets.add(getString(R.string.sony));
        tablets.add(getString(R.string.sony_xperia));
        tablets.add(getString(R.string.xiaomi));
        tablets.add(getString(R.string.zte));
        tablets.add(getString(R.string.other));

        pcs.add(getString(R.string.acer));
        pcs.add(getString(R.string.alcatel));
        pcs.add(getString(R.string.apple));
        pcs.add(getString(R.string.asus));
        pcs.add(getString(R.string.blackberry));
        pcs.add(getString(R.string.dell));
        pcs.add(getString(R.string.digma));
        pcs.add(getString(R.string.emachines));
        pcs.add(getString(R.string.fly));
        pcs.add(getString(R.string.fujitsu));
        pcs.add(getString(R.string.hp));
        pcs.add(getString(R.string.htc));
        pcs.add(getString(R.string.huawei));
        pcs.add(getString(R.string.lenovo));
        pcs.add(getString(R.string.lg));
        pcs.add(getString(R.string.meizu));
        pcs.add(getString(R.string.msi));
        pcs.add(getString(R.string.packard_bell));
        pcs.add(getString(R.string.samsung));
        pcs.add(getString(R.string.sony));
        pcs.add(getString(R.string.toshiba));
        pcs.add(getString(R.string.xiaomi));
        pcs.add(getString(R.string.good4));
        pcs.add(getString(R.string.other));

        monos.add(getString(R.string.acer));
        monos.add(getString(R.string.apple));
        monos.add(getString(R.string.asus));
        monos.add(getString(R.string.dell));
        monos.add(getString(R.string.emachines));
        monos.add(getString(R.string.fly));
        monos.add(getString(R.string.fujitsu));
        monos.add(getString(R.string.hp));
        monos.add(getString(R.string.lenovo));
        monos.add(getString(R.string.lg));
        monos.add(getString(R.string.msi));
        monos.add(getString(R.string.packard_bell));
        monos.add(getString(R.string.samsung));
        monos.add(getString(R.string.sony));
        monos.add(getString(R.string.toshiba));
        monos.add(getString(R.string.good4));
        monos.add(getString(R.string.other));

        laptops.add(getString(R.string.acer));
        laptops.add(getString(R.string.apple));
        laptops.add(getString(R.string.asus));
        laptops.add(getString(R.string.dell));
        laptops.add(getString(R.string.emachines));
        laptops.add(getString(R.string.fujitsu));
        laptops.add(getString(R.string.hp));
        laptops.add(getString(R.string.lenovo));
        laptops.add(getString(R.string.lg));
        laptops.add(getString(R.string.msi));
        laptops.add(getString(R.string.packard_bell));
        laptops.add(getString(R.string.samsung));
        laptops.add(getString(R.string.sony));
        laptops.add(getString(R.string.toshiba));
        laptops.add(getString(R.string.xiaomi));
        laptops.add(getString(R.string.good4));
        laptops.add(getString(R.string.other));

        printers.add(getString(R.string.canon));
        printers.add(getString(R.string.hp));
        printers.add(getString(R.string.konicaminolta));
        printers.add(getString(R.string.kyocera));
        printers.add(getString(R.string.oki));
        printers.add(getString(R.string.ricoh));
        printers.add(getString(R.string.samsung));
        printers.add(getString(R.string.toshiba));
        printers.add(getString(R.string.xerox));
        printers.add(getString(R.string.other));

        // Each key is the localized device name, which is the same text that setupViews and
        // onDeviceSelected use for lookups.
        modelsByType.put(getString(R.string.laptop), laptops);
        modelsByType.put(getString(R.string.pc), pcs);
        modelsByType.put(getString(R.string.smartphone), smartphones);
        modelsByType.put(getString(R.string.printer), printers);
        modelsByType.put(getString(R.string.mono), monos);
        modelsByType.put(getString(R.string.tablet), tablets);
    }

    private void setupViews() {
        // The layout must be inflated before ButterKnife.bind fills the @BindView fields; every
        // later line in this method depends on those fields.
        setContentView(R.layout.activity_ct);
        ButterKnife.bind(this);
        setTitle(R.string.repair_request);
        setSupportActionBar(toolbar);
        enableHomeUp();
        // The extra holds the string resource id of the selected device type
        int selectedTypePos = getIntent().getIntExtra("devicekey", -1);
        // The rules text is rendered from HTML; tapping it is handled by onRulesClicked.
        mRules.setText(Html.fromHtml(getString(R.string.ct_rules)));
        // The extra is read as a string resource id here and in setText below, so callers of start
        // must pass a real string resource whose text is a modelsByType key.
        mBrand.setItems(modelsByType.get(getString(selectedTypePos)));
        mDevice.setItems(Arrays.asList(getResources().getStringArray(R.array.devices)));
        // Passing an int to setText shows the resource's text, so the picker shows the same
        // localized name that was used for the brand lookup.
        mDevice.setText(selectedTypePos);
        if (!TextUtils.isEmpty(phoneSource.getPhoneKey())) {
            mPhone.setMask(getString(R.string.phone_mask));
            mPhone.setText(phoneSource.getPhoneKey());
        }

        // The name field is pre-filled only when a profile exists and its full name is not blank;
        // a whitespace-only name is skipped.
        UserProfileMetadata user = profileStorage.load();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getFullName()) && !(user.getFullName().trim().isEmpty())) {
                mName.setText(user.getFullName());
            }
        }

        // The phone mask is added only on focus, so an untouched empty field shows no mask.
        mPhone.setOnFocusChangeListener((v, hasFocus) -> {
            onPhoneFocusChanged(v, hasFocus);
        });

        mDevice.setOnItemSelectedListener((item, pos) -> {
            onDeviceSelected(item, pos);
        });

        // Each field's watcher clears that field's error as soon as the user edits it, so errors
        // from the last submit disappear one by one.
        mModel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mModelContainer.setError(null);
            }
        });

        mBrand.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBrandContainer.setError(null);
            }
        });

        mProblem.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mProblemContainer.setError(null);
            }
        });

        // The plain-text raw input type without the multi-line flag lets the keyboard show a Next
        // action instead of a newline key, without changing how the view lays out its text.
        mProblem.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mProblem.setRawInputType(InputType.TYPE_CLASS_TEXT);

        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneContainer.setError(null);
            }
        });

        mName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mNameContainer.setError(null);
            }
        });

        mAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAddressContainer.setError(null);
            }
        });

        // Done on the address, the last field, closes the keyboard instead of moving on.
        mAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);

        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneContainer.setError(null);
            }
        });
    }

    /**
     * The screen's work runs through CTRequestViewModel, so no presenter is supplied.
     */
    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    /**
     * Builds a custom dialog from dialog_ct_request_success with a fixed description text.
     */
    private void showSuccessDialog(int requestNum) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CTRequestActivity.this);
        View parentView = LayoutInflater.from(CTRequestActivity.this).inflate(R.layout.dialog_ct_request_success, null);
        TextView mDescription = parentView.findViewById(R.id.lbl_description);
        View mCloseBtn = parentView.findViewById(R.id.btn_close);
        mDescription.setText(getString(R.string.ct_request_sent_description));
        builder.setView(parentView);
        final AlertDialog es = builder.create();
        // A transparent window background lets the custom layout draw its own shape and edges.
        es.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With the dialog not cancelable, back and outside taps do nothing, so the close button
        // and its finish step are the only way out.
        es.setCancelable(false);
        mCloseBtn.setOnClickListener(v -> {
            onSuccessDialogClosed(es, v);
        });
        es.show();
    }

    /**
     * Logs the view of the terms to analytics, then opens the terms page in WebViewActivity.
     */
    @OnClick(R.id.lbl_rules)
    void onRulesClicked() {
        analytics.reportSimpleEvent("Чудо техники", "Просмотр условий", "click");
        WebViewActivity.start("https://repair-service.example/offer/", this);
    }

    /**
     * Every check runs, even after one fails, so all invalid fields show their error at once;
     * nothing is sent unless all of them pass.
     */
    @OnClick(R.id.bt_continue)
    void onSendRequestClick() {
        boolean validationError = false;
        String fillMessage = getString(R.string.need_to_fill);

        if (TextUtils.isEmpty(mBrand.getText().toString())) {
            validationError = true;
            mBrandContainer.setError(fillMessage);
        }

        // The raw digits carry no country code, so +7 is added for validation only; the request
        // still sends the raw digits.
        if (!TextTools.isValidPhone("+7" + mPhone.getRawText())) {
            mPhoneContainer.setError(getString(R.string.login_error_phone));
            validationError = true;
        }

        if (TextUtils.isEmpty(mModel.getText().toString())) {
            validationError = true;
            mModelContainer.setError(fillMessage);
        }

        if (TextUtils.isEmpty(mProblem.getText().toString())) {
            validationError = true;
            mProblemContainer.setError(fillMessage);
        }

        if (TextUtils.isEmpty(mName.getText().toString())) {
            validationError = true;
            mNameContainer.setError(fillMessage);
        }

        if (TextUtils.isEmpty(mAddress.getText().toString())) {
            validationError = true;
            mAddressContainer.setError(fillMessage);
        }

        // The loader replaces the button until one of the view model's observers responds: the
        // error path restores the button, and the success path ends the screen.
        if (!validationError) {
            showProgress();
            viewModel.sendRequest(
                    mDevice.getText().toString(),
                    mBrand.getText().toString(),
                    mModel.getText().toString(),
                    mProblem.getText().toString(),
                    mName.getText().toString(),
                    mPhone.getRawText(),
                    mAddress.getText().toString());
        }

    }

    /**
     * The order matters: inject, build brand lists, set up views, then get the view model and
     * subscribe.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before setupViews, which reads phoneSource and profileStorage.
        MosruApp.getAppComponent().inject(this);
        // modelsByType must be filled before setupViews looks up the initial brand list.
        initModels();
        setupViews();
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so a pending request survives a rotation.
        viewModel = ViewModelProviders.of(this).get(CTRequestViewModel.class);
        // Both observers are bound to this activity's lifecycle, so they deliver only while the
        // screen is active and stop when it is destroyed.
        viewModel.getMessage().observe(this, message -> showNetworkError(message));
        viewModel.getRequestNumber().observe(this, requestNumber -> {
            onRequestSent(requestNumber);
        });
    }

    /**
     * Gives no-op before and after callbacks, so each field's watcher overrides only
     * onTextChanged.
     */
    private abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    // Opens the request form for the device type given by its string resource id
    public static void start(Activity context, int type) {
        // Request code 17 is the one under which the caller receives RESULT_OK after the success
        // dialog is closed.
        Intent intent = new Intent(context, CTRequestActivity.class);
        intent.putExtra("devicekey", type);
        context.startActivityForResult(intent, 17);
    }

}
