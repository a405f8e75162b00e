package ru.telralor.uivm.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;

/** "Мой район" (mos.mobile://myRegion): one test a job, as the user goes through the screen. */
public class MoyRayonJobsTest extends MapScreenTest {

    private static MoyRayonFragment open() {
        AppActivity activity = launch("mos.mobile://myRegion");
        MoyRayonFragment fragment = (MoyRayonFragment) shown(activity);
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() > 0);
        return fragment;
    }

    /** The first row of the category's dataset buttons. */
    private static TextView dataset(MoyRayonFragment fragment, int category) {
        RecyclerView list = fragment.requireView().findViewById(R.id.tag_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(category).itemView;
        LinearLayout rows = row.findViewById(R.id.datasets);
        return (TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void datasetCategoriesAreTabs() {
        MoyRayonFragment fragment = open();

        TabLayout tabs = fragment.requireView().findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Благоустройство", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Парки", dataset(fragment, 0).getText().toString());
    }
}
