/*
 * Maps a numeric key to a drawable resource; each subclass supplies the key through iconKey.
 * Category passes its id and Dataset passes its categoryId, so a dataset shows the same icon as
 * its category.
 */
package app.alrarex.network;

import androidx.annotation.DrawableRes;

import ru.telralor.app.R;

public abstract class CategoryIconProvider {
    protected abstract int iconKey();

    @DrawableRes
    public int getIconRes() {
        int i = iconKey();
        // Each listed key returns one drawable: 43651 fails every earlier test and reaches
        // ic_shield, while an unlisted key such as 0 ends at ic_others.
        if (i != 33651) {
            if (i == 34651) {
                return R.drawable.ic_health;
            }
            if (i == 36651) {
                return R.drawable.ic_ball;
            }
            if (i == 37651) {
                return R.drawable.ic_news;
            }
            if (i == 38651) {
                return R.drawable.ic_car;
            }
            if (i == 40651) {
                return R.drawable.ic_park;
            }
            if (i == 41651) {
                return R.drawable.ic_analytics;
            }
            if (i == 42651) {
                return R.drawable.ic_care;
            }
            if (i != 43651) {
                return R.drawable.ic_others;
            }
            return R.drawable.ic_shield;
        }
        return R.drawable.ic_icecreame;
    }
}
