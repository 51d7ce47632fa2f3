/*
 * Pairs the camera screen with its presenter: the view asks for a token and then submits an image
 * path for recognition, and the presenter answers through one of four result callbacks chosen by
 * the kind of result.
 */
package com.evmetra.scanning.ui.mime.camera;

import android.content.Context;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.WordResult;
import com.evmetra.scanning.entitys.WordsEntity;

import java.util.List;
import java.util.Map;

interface CameraContract {
    interface View extends BaseView{

        void requestBitmapSuccess(Map<String, WordsEntity> map);
        void requestBitmapSuccessOnBank(BankResult result);
        void requestBitmapSuccessOnGeneral(List<WordsEntity> list);
        void requestBitmapSuccessOnWord(List<WordResult> list);

        void getTokenSuccess(String token);

    }
    interface Presenter extends BasePresenter {
        /**
         * isJust carries the screen's switch state.
         */
        void requestBitmap(Context context, String path, String token, String key, boolean isJust);

        void getToken();
    }
}
