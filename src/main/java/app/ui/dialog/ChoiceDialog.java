/*
 * Turns an Alert into a native alert dialog with up to three buttons, whose clicks send action 336
 * to the chat listener with a MessagePage built from the pressed button. Buttons 0, 1 and 2 become
 * positive, negative and neutral in that order; any further buttons are ignored.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import adapterkit.view.ChatContract;
import app.card.model.CardInfo;
import app.card.model.CardListItem;
import app.chat.model2.MessagePage;
import app.consultation.form.Alert;
import app.consultation.form.ButtonItem;

public class ChoiceDialog extends AlertDialog {


    protected ChoiceDialog() {
        super(null);
    }

    /**
     * Показать диалог с кнопками из alert (не более трёх)
     */
    public static void showChoices(final Context context, Alert alert, CardListItem cardListItem, final ChatContract.Listener listener) {

        // The alert needs at least one button, and each button used must be both a ButtonItem, for
        // its title, and a CardInfo, for its page, or the casts throw.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(alert.getTitle());
        builder.setMessage(alert.getText());
        builder.setPositiveButton(((ButtonItem) alert.getButtons().get(0)).title,
                (dialog, which) -> listener.onAction(336,
                        new MessagePage(cardListItem, (CardInfo) alert.getButtons().get(0))));

        if (alert.getButtons().size() > 1) {
            builder.setNegativeButton(((ButtonItem) alert.getButtons().get(1)).title,
                    (dialog, which) -> listener.onAction(336,
                            new MessagePage(cardListItem, (CardInfo) alert.getButtons().get(1))));
        }

        if (alert.getButtons().size() > 2) {
            builder.setNeutralButton(((ButtonItem) alert.getButtons().get(2)).title,
                    (dialogInterface, i) -> {
                        // Unlike the first two, the third button builds its page with no card list
                        // item.
                        listener.onAction(336,
                                new MessagePage(null, (CardInfo) alert.getButtons().get(2)));
                    });
        }

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(shownDialog -> {
            // The title view belongs to the framework layout, so its id is looked up by name; 0
            // means not found and the title is left alone. Inside the show listener the view
            // exists, and long titles wrap to at most 10 lines.
            int id = context.getResources().getIdentifier("alertTitle", "id", "android");
            if (id > 0) {
                TextView tv = (TextView) dialog.findViewById(id);
                if (tv != null) {
                    tv.setMaxLines(10);
                }
            }
        });

        dialog.show();
    }
}
