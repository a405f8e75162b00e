/*
 * Builds display strings for counts and file sizes. The two count methods pick one of three plural
 * string resources from the last two digits of the count. formatFileSize adds up file sizes and
 * returns a size label, or null when nothing has a size.
 */
package app.feedback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consultation.form.ScreenData;

import java.text.DecimalFormat;
import java.util.List;

import ru.telralor.app.R;

public class CountFormatter {

    @NonNull
    public static String formatDocumentsCount(Context context, int count) {
        // A tens digit of 1 in count % 100 rules out 11 to 19, and count / 10 > 1 means 20 or
        // more. Example: 21 takes the singular string, which is fetched without the number; 23
        // takes the 2 to 4 form; 12 falls through to the next branch.
        if (count % 100 / 10 != 1 && (count == 1 || (count / 10 > 1 && count % 10 == 1))) {
            return context.getString(R.string.documents_count_1);
        } else if (count % 100 / 10 != 1 && ((count > 1 && count < 5) || (count / 10 > 1 && count % 10 > 1 && count % 10 < 5))) {
            return context.getString(R.string.documents_count_2_4, String.valueOf(count));
        } else if ((count / 10 > 1 && count % 10 == 0)
                || count / 10 > 1 && count % 10 >= 5
                || count % 10 >= 5
                || count / 10 == 1 && count % 10 > 1) {
            return context.getString(R.string.documents_count_5_0, String.valueOf(count));
        }

        // Counts that no branch matches, such as 0, 10 and 11, get the same form as the third
        // branch.
        return context.getString(R.string.documents_count_5_0, String.valueOf(count));
    }

    /**
     * Same digit rules as formatDocumentsCount, using the image string resources.
     */
    @NonNull
    public static String formatImagesCount(Context context, int count) {
        if (count % 100 / 10 != 1 && (count == 1 || (count / 10 > 1 && count % 10 == 1))) {
            return context.getString(R.string.images_count_1);
        } else if (count % 100 / 10 != 1 && ((count > 1 && count < 5) || (count / 10 > 1 && count % 10 > 1 && count % 10 < 5))) {
            return context.getString(R.string.images_count_2_4, String.valueOf(count));
        } else if ((count / 10 > 1 && count % 10 == 0)
                || count / 10 > 1 && count % 10 >= 5
                || count % 10 >= 5
                || count / 10 == 1 && count % 10 > 1) {
            return context.getString(R.string.images_count_5_0, String.valueOf(count));
        }

        return context.getString(R.string.images_count_5_0, String.valueOf(count));
    }

    @Nullable
    public static String formatFileSize(Context context, List<ScreenData.FileLink> uploadedFiles) {
        double fileSizeSum = 0;
        for (ScreenData.FileLink fileLink : uploadedFiles) {
            // Null entries and entries without a size add nothing to the sum.
            fileSizeSum += fileLink == null || fileLink.getFileSize() == null ? 0 : fileLink.getFileSize().doubleValue();
        }

        // An empty list also ends here and returns null.
        if (fileSizeSum == 0) {
            return null;
        }

        if (fileSizeSum < 1000) {
            return context.getString(
                    R.string.rich_list_file_size_kb,
                    String.valueOf((int) fileSizeSum)
            );
        }

        // Example: 1500 gives 1.5, shown as "1.5"; 2000 gives "2" because the pattern drops a zero
        // fraction.
        double result = fileSizeSum / 1000;

        return context.getString(R.string.rich_list_file_size_mb, new DecimalFormat("#.#")
                .format(result));
    }
}
