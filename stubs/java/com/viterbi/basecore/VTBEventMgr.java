// Stand-in for the maker's ad and statistics service (com.viterbi.basecore, not served here): no ads are
// shown and nothing is sent; each callback finishes at once; the personalised-ads choice is kept.
package com.viterbi.basecore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    public void statEventSplash(Activity activity, ViewGroup container, EventCallback callback) {
        callback.eventFinish();
    }

    public void statEventCommon(Activity activity, EventCallback callback) {
        callback.eventFinish();
    }

    public void statEventFirst(Activity activity) {
    }

    public void statEventBanner(Activity activity, ViewGroup container) {
    }

    public void statEventTab(Activity activity, String tab) {
    }

    public void statEventPersonalType(Activity activity, boolean personal) {
        activity.getSharedPreferences("vtb_event", Context.MODE_PRIVATE).edit().putBoolean("personal", personal).apply();
    }

    public interface EventCallback {
        void eventFinish();
    }
}
