// Stand-in for the maker's ad and statistics service (com.viterbi.basecore, not served here): no ads are
// shown; initialising finishes at once.
package com.viterbi.basecore;

import android.app.Activity;
import android.app.Application;

public class VTBCore {

    public static void preInit(Application application, String channel) {
    }

    public static void init(Activity activity, String channel, VTBCoreInitCallback callback) {
        callback.initFinish();
    }

    public interface VTBCoreInitCallback {
        void initFinish();
    }
}
