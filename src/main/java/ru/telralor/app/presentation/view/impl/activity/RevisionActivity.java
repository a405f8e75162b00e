/*
 * Opens a revision screen by hosting RevisionFragment full-screen. Companion.start serializes the
 * Notification to JSON with Gson and passes it as a string extra. onCreate copies that string into
 * the fragment's arguments under the same key and places the fragment in the content view.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import app.chat.notification.Notification;
import ru.telralor.app.presentation.view.impl.fragment.RevisionFragment;

public class RevisionActivity extends FragmentActivity {
    /**
     * This is the only Companion instance, since the constructor is private.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = new Bundle();
        // A missing extra is passed on as null.
        arguments.putString("argRevision", getIntent().getStringExtra("argRevision"));
        Fragment revisionFragment = new RevisionFragment();
        revisionFragment.setArguments(arguments);
        // Replacing the content container puts the fragment in place of whatever was there.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, revisionFragment)
                .commit();
    }

    public static final class Companion {
        private Companion() {
        }

        public static void start(FragmentActivity activity, Notification revision) {
            // A null notification starts nothing.
            if (revision == null) {
                return;
            }
            Intent intent = new Intent(activity, RevisionActivity.class);
            intent.putExtra("argRevision", new Gson().toJson(revision));
            activity.startActivity(intent);
        }
    }
}
