// Stand-in for AndroidX activity-result (not served here): the handle a registration returns.
package androidx.activity.result;

public class ActivityResultLauncher<I> {
}
