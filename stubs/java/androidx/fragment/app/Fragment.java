// Stand-in for AndroidX Fragment (not served here): the platform fragment, with the activity-result
// registration that the app's fragments make (nothing here launches it).
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class Fragment extends android.app.Fragment {

    public final ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        return new ActivityResultLauncher<>();
    }
}
