// Stand-in for the Yandex runtime image provider (not served; native): names a drawable, draws nothing.
package com.yandex.runtime.image;

import android.content.Context;

public abstract class ImageProvider {
    public static ImageProvider fromResource(Context context, int resourceId) {
        return new FromResource(resourceId);
    }

    private static final class FromResource extends ImageProvider {
        private final int resourceId;

        FromResource(int resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public String toString() {
            return "resource:" + resourceId;
        }
    }
}
