// Stand-in for AndroidX ViewPager2's FragmentStateAdapter (not served here): the pages as fragments.
package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentStateAdapter {

    public FragmentStateAdapter(FragmentActivity activity) {
    }

    public abstract Fragment createFragment(int position);

    public abstract int getItemCount();
}
