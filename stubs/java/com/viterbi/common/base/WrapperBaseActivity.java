// Stand-in for the maker's base library (com.viterbi.common, not served here): a screen with a titled bar.
package com.viterbi.common.base;

import androidx.databinding.ViewDataBinding;

public abstract class WrapperBaseActivity<VDB extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<VDB, P> {

    protected void initToolBar(String title) {
        setTitle(title);
    }
}
