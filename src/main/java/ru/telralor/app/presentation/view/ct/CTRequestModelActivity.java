/*
 * Device picker for a repair request: it fills six device tiles, lets the user select at most one,
 * and opens CTRequestActivity with the chosen device's string resource id. onCreate injects the
 * EventReporter and reports a screen-open event before building the layout, so the reporter is
 * ready before any tile click. Tile clicks toggle the shared selectedDevice state and show or hide
 * the bottom pane with its padding, while the header and FAQ buttons open web pages in a custom
 * tab.
 */
package ru.telralor.app.presentation.view.ct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import core.presenter.BasePresenter;
import app.di.ViewInjector;
import app.ext.CustomTabsKt;
import app.feedback.EventReporter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class CTRequestModelActivity extends BaseActivity {

    @BindView(R.id.container_smartphone)
    ViewGroup mSmartphone;
    @BindView(R.id.container_tablet)
    ViewGroup mTablet;
    @BindView(R.id.container_pc)
    ViewGroup mPc;
    @BindView(R.id.container_printer)
    ViewGroup mPrinter;
    @BindView(R.id.container_mono)
    ViewGroup mMono;
    @BindView(R.id.container_laptop)
    ViewGroup mLaptop;

    /**
     * Pixel size of ct_models_bottom_padding, filled in by the binding and applied as bottom
     * padding of mDataContainer while a device is selected.
     */
    @BindDimen(R.dimen.ct_models_bottom_padding)
    int mBottomPadding;

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;

    @BindView(R.id.container_bottom_pane)
    View mBottomContainer;

    @BindView(R.id.container_data)
    View mDataContainer;

    /**
     * Set by MosruApp injection in onCreate; despite the field name it is only used to report
     * analytics events.
     */
    EventReporter viewModel;

    /**
     * Label TextViews of the six tiles, not the tile containers; every tile click clears their
     * selected state first.
     */
    private List<View> deviceViews = new ArrayList<>();

    /**
     * String resource id of the selected device, or -1 when nothing is selected.
     */
    private int selectedDevice = -1;

    @Override
    protected void initViews() {

    }

    /**
     * Toggles selection; v is a tile container whose lbl_name tag holds a string resource id. From
     * no selection, tapping smartphone stores R.string.smartphone, marks its label, shows the pane
     * and pads the data; tapping it again resets to -1, hides the pane and drops the padding;
     * tapping tablet instead clears all labels and selects tablet.
     */
    private void onDeviceSelected(View v) {
        for (View view : deviceViews) {
            view.setSelected(false);
        }
        TextView textView = v.findViewById(R.id.lbl_name);
        // The tag is an autoboxed Integer set in setupDeviceViews; the cast unboxes it.
        int data = (int)textView.getTag();
        if(data != selectedDevice) {
            selectedDevice = data;
            // getString turns the resource id into the visible device name for the event value.
            viewModel.reportEventParam("Чудо техники", "Выбор устройства", "Устройство", getString(data), "click");
            textView.setSelected(true);
            mBottomContainer.setVisibility(View.VISIBLE);
            mDataContainer.setPadding(0,0,0,mBottomPadding);
        }
        else {
            selectedDevice = -1;
            mBottomContainer.setVisibility(View.GONE);
            mDataContainer.setPadding(0,0,0,0);
        }
    }

    @Override
    protected void injectComponent(ViewInjector viewInjector) {

    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    @OnClick void onContinueClicked() {
        // Passes the current selection as is, including -1 when no tile is selected.
        CTRequestActivity.start(this, selectedDevice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK for request code 17 closes this screen; the super call runs in every
        // case.
        if(requestCode == 17 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede the event report below, since viewModel is null until then.
        MosruApp.getAppComponent().inject(this);

        viewModel.reportEventParam(
                "Чудо техники",
                "Открытие экрана",
                "Источник перехода",
                "Услуги",
                "view"
        );
        setupDeviceViews();
    }

    private void setupDeviceViews() {
        // ButterKnife.bind needs the content view set first, and every tile lookup below needs the
        // bound containers.
        setContentView(R.layout.activity_ct_model);
        ButterKnife.bind(this);
        setTitle(R.string.repair_request);
        setSupportActionBar(toolbar);
        enableHomeUp();
        // Each of the six tiles follows one pattern: label text and tag from the same string
        // resource, a matching icon, the label added to deviceViews, and this shared listener on
        // the container.
        View.OnClickListener onClickListener = this::onDeviceSelected;
        TextView textView = mSmartphone.findViewById(R.id.lbl_name);
        ImageView imgDevice = mSmartphone.findViewById(R.id.img_device);
        textView.setText(R.string.smartphone);
        textView.setTag(R.string.smartphone);
        imgDevice.setImageResource(R.drawable.ic_smartphone_ct);
        deviceViews.add(textView);
        mSmartphone.setOnClickListener(onClickListener);
        textView = mTablet.findViewById(R.id.lbl_name);
        imgDevice = mTablet.findViewById(R.id.img_device);
        textView.setText(R.string.tablet);
        textView.setTag(R.string.tablet);
        imgDevice.setImageResource(R.drawable.ic_tablet);
        deviceViews.add(textView);
        mTablet.setOnClickListener(onClickListener);
        textView = mPc.findViewById(R.id.lbl_name);
        imgDevice = mPc.findViewById(R.id.img_device);
        textView.setText(R.string.pc);
        textView.setTag(R.string.pc);
        imgDevice.setImageResource(R.drawable.ic_pc);
        deviceViews.add(textView);
        mPc.setOnClickListener(onClickListener);
        textView = mPrinter.findViewById(R.id.lbl_name);
        imgDevice = mPrinter.findViewById(R.id.img_device);
        textView.setText(R.string.printer);
        textView.setTag(R.string.printer);
        imgDevice.setImageResource(R.drawable.ic_printer);
        deviceViews.add(textView);
        mPrinter.setOnClickListener(onClickListener);
        textView = mMono.findViewById(R.id.lbl_name);
        imgDevice = mMono.findViewById(R.id.img_device);
        textView.setText(R.string.mono);
        textView.setTag(R.string.mono);
        imgDevice.setImageResource(R.drawable.ic_mono);
        deviceViews.add(textView);
        mMono.setOnClickListener(onClickListener);
        textView = mLaptop.findViewById(R.id.lbl_name);
        imgDevice = mLaptop.findViewById(R.id.img_device);
        textView.setText(R.string.laptop);
        textView.setTag(R.string.laptop);
        textView.setTag(R.string.laptop);
        imgDevice.setImageResource(R.drawable.ic_laptop);
        deviceViews.add(textView);
        mLaptop.setOnClickListener(onClickListener);
    }

    @OnClick void onCtClicked() {
        // Only this link reports an analytics event; the FAQ links below open their pages without
        // one.
        viewModel.reportSimpleEvent("Чудо техники", "Подробнее о сервисе", "click");
        CustomTabsKt.openCustomTab(this, "https://repair-service.example/", null);
    }

    @OnClick void onHowToDeliverClicked() {
        CustomTabsKt.openCustomTab(this, "https://repair-service.example/faq/dostavka/kak-sdat-i-poluchit-tekhniku/", null);
    }

    @OnClick void onHowToPayClicked() {
        CustomTabsKt.openCustomTab(this, "https://repair-service.example/faq/tseny-i-oplata/kogda-proizvoditsya-oplata/", null);
    }

    @OnClick void onWhoRepairClicked() {
        CustomTabsKt.openCustomTab(this, "https://repair-service.example/faq/remont/kto-osushchestvlyaet-remont/", null);
    }
}
