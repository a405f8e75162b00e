package ru.telralor.uivm.pay;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;

/** Charges: the payments tab lists them by category, details, selection for checkout. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest extends PayAppTest {

    @Test
    public void paymentsTabListsTheUsersUnpaidCharges() {
        charge("{\"id\":\"c-flat\",\"type_\":\"epd\",\"title\":\"ЕПД за ноябрь\",\"type_name\":\"Квартира\","
                + "\"payments\":[{\"value\":\"1500.50\",\"description\":\"Долг\"}]}");
        launch(null);
        Fragment main = top();
        BottomNavigationView bar = main.requireView().findViewById(R.id.bottom_bar);
        bar.findViewById(R.id.tab_payments).performClick();

        await(() -> shows("ЕПД за ноябрь"));
    }
}
