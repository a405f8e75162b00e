/*
 * Checks that DateFormats.formatRelativeDate names a moment exactly 24 hours ago with the app's
 * yesterday string.
 */
package ru.welveria.ovsa.tool;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.welveria.ovsa.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateFormatsTest {

    @Test
    public void relativeDateNamesYesterdayFromResources() {
        Context context = ApplicationProvider.getApplicationContext();
        // 24L keeps the product in long: 86,400,000 ms before now.
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        assertEquals(context.getString(R.string.yesterday), DateFormats.formatRelativeDate(context, yesterday));
    }
}
