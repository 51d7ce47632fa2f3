// Stand-in for AndroidX activity-result contracts (not served here).
package androidx.activity.result.contract;

public final class ActivityResultContracts {

    public static final class StartActivityForResult {
    }
}
