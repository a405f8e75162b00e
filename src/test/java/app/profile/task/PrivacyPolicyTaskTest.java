/*
 * Runs PrivacyPolicyTask once against the local server, whose store holds the policy HTML under
 * privacy_policy. It checks that exactly that text reaches the success callback and that no error
 * is reported. A trampoline scheduler and a Runnable::run executor keep the work on the test
 * thread, so the assertions can follow run directly.
 */
package app.profile.task;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonPrimitive;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.lib.core.context.TaskContext;
import app.profile.api.ProfileApiClient;
import server.LocalServer;

/** The privacy policy text: the portal page's "legal" block, fetched from the policy host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyPolicyTaskTest {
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
    public void keepsTheLegalBlockOfThePolicyPage() {
        server.store().put("privacy_policy", new JsonPrimitive("<p>Условия обработки данных</p>"));
        PrivacyPolicyTask task = new PrivacyPolicyTask(new TaskContext(Schedulers.trampoline()), Runnable::run,
                new ProfileApiClient("https://m.portal.example/", null).getProfileApi());
        List<String> texts = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();

        // The first argument is null. Because every callback is appended to a list, comparing
        // against one-element and empty lists also catches duplicate or stray calls.
        task.run(null, texts::add, errors::add);

        // Errors are checked first, so a failure shows the error that was thrown instead of a bare
        // mismatch in the text list.
        assertEquals(List.of(), errors);
        assertEquals(List.of("<p>Условия обработки данных</p>"), texts);
    }
}
