/*
 * Shows a full-size dialog where the user types an address and picks one of the server's
 * suggestions. Each edit feeds an RxJava stream through a text watcher, and once the text rests
 * for half a second the latest query, paired with the option's type, goes to the autocomplete task
 * whose reply fills the list. Picking a row hands the matching NameValue to the listener and
 * closes the dialog. The task is fetched from the app component on each call and its previous
 * request is cancelled before every new one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import profile.options.ProfileUserOptionMetadata;
import app.feedback.NetworkUtils;
import app.profile.task.ProfileAutocompleteTask;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.profile.NameValue;

public class AddressAutocompleteDialog extends DialogFragment {

    public interface AddressSelectListener {
        void onAddressSelected(NameValue nameValue);
    }

    /**
     * Builds, shows and returns the dialog; with a null option no help text is shown and queries
     * use the "addr_street" type, while a null or empty title falls back to a string resource.
     */
    public static Dialog showAddressAutocomplete(@NonNull final Context context, @Nullable final ProfileUserOptionMetadata option,
                                                 @Nullable final String hintText,
                                                 @Nullable final String title,
                                                 @NonNull final AddressSelectListener listener) {

        final ProfileAutocompleteTask profileTask = MosruApp.getAppComponent().getProfileAutocompleteTask();

        View view;
        final Dialog dialog = new Dialog(context, R.style.LargeDialog);
        if (dialog.getWindow() != null) {
            // Asks the window to open the soft keyboard as soon as the dialog appears.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        view = View.inflate(context, R.layout.dialog_profile_autocomplete, null);

        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        final ListView listView = (ListView)view.findViewById(R.id.list);

        // set title
        TextView dialogTitle = (TextView) view.findViewById(R.id.lbl_title);
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setText(R.string.autocomplete_dialog_title);
        }

        final EditText acTextView = (EditText)view.findViewById(R.id.autocomplete_text_view);
        final TextView hintTextView = (TextView)view.findViewById(R.id.hint);
        if (option != null) {
            // The option's help text is shown through the field's error indicator.
            acTextView.setError(option.getHelpText());
        }
        final String hintTextDefault = context.getString(R.string.autocomplete_dialog_enter_address);
        hintTextView.setText(hintTextDefault);

        // The text is set before the watcher below is attached, so the prefilled value does not
        // start a search; only later edits do.
        acTextView.setText(hintText);

        // Every edit emits, but debounce passes a value on only after 500 ms without a newer one:
        // edits at 0, 200 and 400 ms yield a single query, holding the text as of 400 ms, at about
        // 900 ms.
        Observable.create(emitter ->
                acTextView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }

                    @Override
                    public void afterTextChanged(Editable s) {
                        emitter.onNext(s.toString());
                    }
                }))
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(query -> {

                    // With no network the query is dropped, not queued, and the list keeps its
                    // previous results until the text changes again while online.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    profileTask.cancel(); //lets cancel previous request

                    Pair<String, String> pair = new Pair<>((String)query, option != null ? option.getType() : "addr_street");
                    // Errors from the task are only printed, leaving the list and hint as they
                    // were.
                    profileTask.run(pair, response -> {

                            // Labels are built in the same order as response, so a list position
                            // indexes straight back into response on click.
                            List<String> names = new ArrayList<>();
                            for (NameValue nameValue : response) {
                                names.add(nameValue.getName());
                            }

                            // The hint is hidden while there are suggestions and shows the default
                            // prompt again when a reply is empty.
                            if (!names.isEmpty()) {
                                hintTextView.setVisibility(View.GONE);
                                hintTextView.setText(null);
                            } else {
                                hintTextView.setVisibility(View.VISIBLE);
                                hintTextView.setText(hintTextDefault);
                            }

                            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
                            listView.setAdapter(arrayAdapter);
                            // The click listener is replaced on each reply, so it always reads the
                            // response that filled the current adapter.
                            listView.setOnItemClickListener((parent, view1, position, id) -> {
                                listener.onAddressSelected(response.get(position));
                                dialog.dismiss();
                            });
                    }, Throwable::printStackTrace);
                });
        dialog.show();
        return dialog;
    }
}
