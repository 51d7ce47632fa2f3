/*
 * Keeps a process-wide handle to the running application and a list of live activities. The
 * lifecycle callbacks registered in onCreate add each activity when it is created and drop it when
 * it is destroyed. exit walks that list to finish every tracked activity, and initThirdSdk passes
 * the application and its channel name to VTBCore.preInit.
 */
package com.evmetra.scanning.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.viterbi.basecore.VTBCore;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    public static String viterbi_app_channel = "evmetra";
    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static App instance;
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 用户同意隐私协议后初始化第三方SDK
     */
    public void initThirdSdk() {
        VTBCore.preInit(this, viterbi_app_channel);
    }

    /**
     * 关闭所有页面，退出应用
     */
    public void exit() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot change the list
        // during the loop; only activities created after the callbacks were registered get
        // finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
