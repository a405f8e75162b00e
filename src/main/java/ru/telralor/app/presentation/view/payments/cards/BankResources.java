/*
 * Maps a bank code string to a colour or logo resource, and a card system name to its logo. Null
 * or unrecognised bank codes fall back to a default colour and a grey bank icon. Matching is exact
 * String equality.
 */
package ru.telralor.app.presentation.view.payments.cards;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import ru.telralor.app.R;

public class BankResources {

    /**
     * Several codes can map to one colour, either through case fall-through or through separate
     * cases with the same result. A code handled only in getBankLogo gets the default colour here.
     */
    @ColorRes
    public static int getBankColor(@Nullable String bankCode) {
        // Needed because a switch on a null String throws NullPointerException.
        if (bankCode == null) {
            return R.color.defaultbank;
        }
        switch (bankCode) {
            case "1020":
                return R.color.alfabank;
            case "1266":
                return R.color.vtbbank;
            case "1095":
                return R.color.vtbbank;
            case "1114":
                return R.color.sberbank;
            case "1094":
                return R.color.promsvbank;
            case "1006":
                return R.color.mtsbank;
            case "1176":
            case "1024":
                return R.color.otkritiebank;
            case "1098":
                return R.color.rosselbank;
            case "1015":
                return R.color.binbank;
            case "1083":
                return R.color.unicreditbank;
            case "1087":
                return R.color.raifbank;
            case "1007":
                return R.color.tinkoffbank;
            default:
                return R.color.defaultbank;
        }
    }

    /**
     * Recognises more codes than getBankColor, and each code it lacks maps to the grey icon.
     */
    @DrawableRes
    public static int getBankLogo(@Nullable String bankCode) {
        if (bankCode == null) {
            return R.drawable.ic_bank_gray_24dp;
        }
        switch (bankCode) {
            case "1020":
                return R.drawable.ic_alfabank;
            case "1266":
                return R.drawable.ic_vtbbank;
            case "1095":
                return R.drawable.ic_vtbbank;
            case "1114":
                return R.drawable.ic_sberbank;
            case "1021":
                return R.drawable.ic_minbbank;
            case "1094":
                return R.drawable.ic_promsvyazbank;
            case "1006":
                return R.drawable.ic_mtsbank;
            case "1176":
            case "1024":
                return R.drawable.ic_otkritiebank;
            case "1098":
                return R.drawable.ic_rosselhozbank;
            case "1015":
                return R.drawable.ic_binbank;
            case "1093":
                return R.drawable.ic_uralsibbank;
            case "1083":
                return R.drawable.ic_unicreditbank;
            case "1087":
                return R.drawable.ic_raiffeisenbank;
            case "1007":
                return R.drawable.ic_tinkoffbank;
            case "1265":
                return R.drawable.ic_vebbank;
            case "1267":
                return R.drawable.ic_mcbbank;
            case "1088":
                return R.drawable.ic_europebank;
            default:
                return R.drawable.ic_bank_gray_24dp;
        }
    }

    /**
     * Matches four system names case-sensitively. Any other value returns 0, which is never a
     * valid resource id, so callers must check before using it. A null argument throws
     * NullPointerException from the switch.
     */
    @DrawableRes
    public static int getCardSystemLogo(String cardSystem) {
        switch (cardSystem) {
            case "MIR":
                return R.drawable.ic_mirsys;
            case "MC":
                return R.drawable.ic_mastercardsys;
            case "VISA":
                return R.drawable.ic_visasys;
            case "MAESTRO":
                return R.drawable.ic_maestrosys;
        }
        return 0;
    }
}
