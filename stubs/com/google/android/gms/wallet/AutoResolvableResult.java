// Stand-in for play-services-wallet (Google Pay), which is not served: see PaymentsClient.
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent intent);
}
