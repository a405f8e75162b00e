package ru.telralor.uivm.home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonParser;

import ru.telralor.app.R;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest extends HomeTestBase {
    @Test
    public void probe() throws Exception {
        server.seed();
        server.store().list("widgets").get(0).addProperty("deeplink", "mos.mobile://wc-enter-widget?paycode=1234567890");
        launch(null);
        await("widget", () -> withText(activity.getWindow().getDecorView(), "Показания воды") != null);
        System.out.println("HOME " + screen());
        android.view.View w = withText(activity.getWindow().getDecorView(), "Показания воды");
        while (!w.isClickable() && w.getParent() instanceof android.view.View) w = (android.view.View) w.getParent();
        w.performClick();
        Thread.sleep(2000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("FRAG " + shown());
        System.out.println("WATER " + screen());
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(R.id.rv_water_counters);
        System.out.println("RV count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        ((android.widget.EditText) rv.getChildAt(0).findViewById(R.id.et_indication)).setText("12.5");
        ((android.widget.EditText) rv.getChildAt(1).findViewById(R.id.et_indication)).setText("7");
        rv.scrollToPosition(2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("RV children " + rv.getChildCount());
        android.view.View send = activity.findViewById(R.id.btn_send);
        System.out.println("SEND " + send);
        send.performClick();
        Thread.sleep(2000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("AFTER " + screen());
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.lang.reflect.Field f0 = ru.telralor.uivm.water_meter.WaterCounterViewModel.class.getDeclaredField("currentPeriodState");
        f0.setAccessible(true);
        androidx.lifecycle.ViewModelProvider vp = new androidx.lifecycle.ViewModelProvider(shown());
        System.out.println("PERIOD " + ((com.jakewharton.rxrelay2.BehaviorRelay) f0.get(vp.get(ru.telralor.uivm.water_meter.WaterCounterViewModel.class))).getValue());
        System.out.println("STORE " + server.store().list("indications"));
        for (androidx.fragment.app.Fragment f : shown().getChildFragmentManager().getFragments()) {
            System.out.println("CHILD " + f + " " + (f.getView() == null ? null : texts(f.getView())));
        }
    }
}
