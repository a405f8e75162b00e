/*
 * Drives CharityRepository end to end against the local server. The test seeds two categories and
 * two programs into the server's store, then builds the charity API from the footer read out of
 * the contour shared preferences. It reads categories first and programs second through blocking
 * gets. Trampoline schedulers run all Rx work on the calling thread, so blockingGet returns once
 * the synchronous chain has finished.
 */
package app.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.charity.api.CharityApiProvider;
import app.chat.repository.impl.ContourPreferences;
import base.core.app.feedback.schedulers.SchedulerProvider;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import server.LocalServer;

/** Charity categories and programs from the portal: the first category comes preselected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CharityRepositoryTest {
    /**
     * Started once before the class and stopped after it, so every test in the class talks to the
     * same server instance.
     */
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void firstCategoryIsSelectedAndEveryProgramGetsItsOwnId() {
        // Each pass adds one category whose code is the lowercased name, so Дети becomes дети, and
        // one program titled after that category. Both lists end with two entries, and the
        // assertions expect them back in insertion order.
        for (String name : new String[] {"Дети", "Животные"}) {
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            category.addProperty("code", name.toLowerCase());
            server.store().add("charity_categories", category);
            JsonObject program = new JsonObject();
            program.addProperty("service_name", "Помощь: " + name);
            program.addProperty("fund_name", "Фонд");
            server.store().add("charity_programs", program);
        }
        Context context = ApplicationProvider.getApplicationContext();
        // Nothing in this test writes to the contour preferences file first, so the API is built
        // from the footer value that ContourPreferences yields by default.
        String footer = new ContourPreferences(context.getSharedPreferences("contour", Context.MODE_PRIVATE)).getFooter();
        CharityRepository charity = new CharityRepository(SCHEDULERS, new CharityApiProvider(footer, new Gson()).createCharityApi());

        List<CharityCategory> categories = charity.loadCategories().blockingGet();
        assertEquals(2, categories.size());
        // The seeded category JSON has no selection flag, so the preselection of only the first
        // category is set on the client side.
        assertTrue(categories.get(0).isSelected());
        assertFalse(categories.get(1).isSelected());

        List<CharityProgram> programs = charity.loadPrograms().blockingGet();
        assertEquals("Помощь: Дети", programs.get(0).getServiceName());
        // The seeded program JSON has no id field. The check requires only that the two client ids
        // differ, not any particular values.
        assertNotEquals(programs.get(0).getClientId(), programs.get(1).getClientId());
    }

    /**
     * Trampoline for io, ui and computation means whatever scheduler the repository asks for runs
     * on the test thread, so no looper pumping or waiting is needed.
     */
    private static final SchedulerProvider SCHEDULERS = new SchedulerProvider() {
        public Scheduler io() { return Schedulers.trampoline(); }
        public Scheduler ui() { return Schedulers.trampoline(); }
        public Scheduler computation() { return Schedulers.trampoline(); }
    };
}
