// Stand-in for the maker's base library (com.viterbi.common, not served here): what a request hands back.
package com.viterbi.common.api;

import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.LogUtil;

public abstract class SimpleMyCallBack {

    public abstract void onNext(Object data);

    public void onError(APIException apiException) {
        LogUtil.e("SimpleMyCallBack", apiException.getMessage());
    }
}
