/*
 * Main screen holding a three-page ViewPager2 and three radio buttons that are kept in step in
 * both directions. initView builds the fragment list and the button list in the same order, so
 * pager position n matches button n; a swipe checks the matching button, and checking a button
 * moves the pager. One shared onCheckedChangeListener is attached to all three buttons and is
 * briefly removed while the pager is driving a button.
 */
package com.evmetra.scanning.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.ActivityMainBinding;
import com.evmetra.scanning.ui.adapter.MainPager2Adapter;
import com.evmetra.scanning.ui.mime.main.fra.MyMainFragment;
import com.evmetra.scanning.ui.mime.main.fra.OneMainFragment;
import com.evmetra.scanning.ui.mime.main.fra.TwoMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {
    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private MyMainFragment myFra;
    /**
     * Indexed by pager position, so its order must match mFragmentList.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);

    }

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();

        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter adapter = new MainPager2Adapter(mContext, mFragmentList);
        // A limit of 3 covers every page, so all three fragments stay alive while the user swipes
        // between them.
        binding.mainPage.setOffscreenPageLimit(3); //不要重新加载其他页
        binding.mainPage.setAdapter(adapter);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The position indexes the button list directly, so both lists must keep the same
                // length and order.
                RadioButton radioButton = radiobuttons.get(position);
                // The listener is detached while checking, so the change does not call
                // setCurrentItem for the page already shown; it is reattached afterwards for user
                // taps.
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setChecked(true);
                radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });

        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);


        // Calls the event manager's statEventFirst hook once the pages and tabs are wired up.
        VTBEventMgr.getInstance().statEventFirst(this);
    }

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Uncheck events are ignored; only the newly checked button moves the pager, e.g.
            // checking rb_my selects page 2.
            if (isChecked) {
                switch (compoundButton.getId()) {
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(2);
                        break;
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void networkstateChange(boolean isHaveNetwork) {

    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

}
