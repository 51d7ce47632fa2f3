// Stand-in for AndroidX ViewPager2 (not served here): shows the current page's fragment inside this view,
// keeps the pages within the offscreen limit created, and tells the callbacks when the page changes.
package androidx.viewpager2.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends FrameLayout {
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    private FragmentStateAdapter adapter;
    private int offscreenPageLimit;
    private int currentItem;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffscreenPageLimit(int limit) {
        // Any value is accepted here, while ViewPager2 throws IllegalArgumentException for a limit
        // below 1 other than its default of -1.
        offscreenPageLimit = limit;
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            pages.add(null);
        }
        showPage(0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (item != currentItem) {
            showPage(item);
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(item);
            }
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    private void showPage(int item) {
        currentItem = item;
        FragmentTransaction transaction = ((Activity) getContext()).getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            // Created pages are never removed, and the default limit of 0 creates only the current
            // page, whereas ViewPager2 drops fragments that move out of range.
            if (pages.get(i) == null && Math.abs(i - item) <= offscreenPageLimit) {
                pages.set(i, adapter.createFragment(i));
                transaction.add(getId(), pages.get(i));
            }
            if (pages.get(i) != null) {
                if (i == item) {
                    transaction.show(pages.get(i));
                } else {
                    transaction.hide(pages.get(i));
                }
            }
        }
        transaction.commitNow();
    }

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }
}
