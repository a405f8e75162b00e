/*
 * Builds a share intent whose text ends with the store page URL for a package, and opens that page
 * in a new task.
 */
package ru.telralor.app.app.environment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.telralor.app.R;

public class AppLinks {

    private Context context;

    public AppLinks(Context context) {
        super();
        this.context = context;
    }

    public Intent buildShareIntent(String text, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // For text "Hi" and package "a.b" the message is "Hi", a blank line, then the store
            // base URL followed by "a.b".
            String shareMessage = text + "\n\n" + "https://apps.rustore.ru/app/" + packageName;
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null instead of an intent, so callers must check for null.
            return null;
        }
    }

    public void openStorePage(String packageName) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://apps.rustore.ru/app/" + packageName));
        // Needed because the stored context may be the application rather than an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }
}
