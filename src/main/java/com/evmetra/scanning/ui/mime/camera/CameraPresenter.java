/*
 * Runs the camera screen's two asynchronous requests and reports results to CameraContract.View.
 * getToken fetches an OAuth access token with client credentials and passes it to getTokenSuccess.
 * requestBitmap takes that token, an image path and an OCR type. It compresses the image and posts
 * it to the matching recognition endpoint on an IO thread, then parses the JSON reply on the main
 * thread into the shape that type needs. Both methods show the loading dialog first, and
 * requestBitmap hides it once its result or error arrives.
 */
package com.evmetra.scanning.ui.mime.camera;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.evmetra.scanning.entitys.BaiDuTokenResponeEntity;
import com.evmetra.scanning.entitys.BaiduRespone;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.WordResult;
import com.evmetra.scanning.entitys.WordsEntity;
import com.evmetra.scanning.utils.Base64Util;
import com.evmetra.scanning.utils.FileUtil;
import com.evmetra.scanning.utils.HttpUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class CameraPresenter extends BaseCommonPresenter<CameraContract.View> implements CameraContract.Presenter {

    /**
     * Query values for the client-credentials token request built in getToken.
     */
    private static final String GRANT_TYPE = "client_credentials";
    private static final String AK = "YOUR_API_KEY";
    private static final String SK = "YOUR_SECRET_KEY";

    public CameraPresenter(CameraContract.View view) {
        super(view);
    }

    /**
     * The token URL is built by plain concatenation with no URL encoding, so these constants must
     * already be query-safe.
     */
    @Override
    public void getToken() {

        view.showLoadingDialog();
        String url = "https://aip.baidubce.com/oauth/2.0/token?"
                + "grant_type=" + GRANT_TYPE + "&client_id=" + AK + "&client_secret=" + SK;
        newMyConsumer(mApiWrapper.commonRequest_get_object(url), new SimpleMyCallBack() {
            @Override
            public void onNext(Object data) {
                // The callback delivers an untyped object, so it is serialised back to JSON and
                // parsed into the token entity to read access_token.
                BaiDuTokenResponeEntity entity = mGson.fromJson(mGson.toJson(data), BaiDuTokenResponeEntity.class);
                // An empty or missing token sends nothing to the view; the only success signal is
                // getTokenSuccess.
                if (!StringUtils.isEmpty(entity.getAccess_token())) {
                    view.getTokenSuccess(entity.getAccess_token());
                }
            }

            @Override
            public void onError(APIException apiException) {
                super.onError(apiException);
            }
        });

    }

    /**
     * accessToken is expected from getTokenSuccess, and type should match a switch case below.
     * isJust picks the card side: true sends the front or no side field, and false asks for the
     * back where the endpoint takes a side.
     */
    @Override
    public void requestBitmap(Context context, String file, String accessToken, String type, boolean isJust) {
        view.showLoadingDialog();
        // Everything in subscribe runs on an IO thread (see subscribeOn below), because
        // compression, file reading and the HTTP post all block.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Luban compresses synchronously. An exception thrown here is outside the try, so
                // Observable.create routes it to onError and the error consumer shows the failure
                // toast.
                List<File> fileList = Luban.with(context)
                        .load(file).get();
                // With no compressed file there is nothing to send, so an empty string is emitted
                // and handled by the success consumer.
                if (fileList != null && fileList.size() != 0) {
                    String imgParam = null;
                    try {
                        // The form body is the compressed file Base64-encoded and then URL-encoded
                        // in UTF-8, because Base64 output can contain +, / and =, which have
                        // meaning in a form body.
                        imgParam = "image=" + URLEncoder.encode(Base64Util.encode(FileUtil.readFileByBytes(fileList.get(0).getPath())), "UTF-8");
                        String param = null;
                        String url = null;
                        // Picks the endpoint and extra form fields per type. For example, IDCARD
                        // with isJust false posts image=<encoded>&id_card_side=back to the idcard
                        // endpoint. A null type throws here, inside the try, and ends as an empty
                        // string.
                        switch (type) {
                            case "GENERAL":
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";
                                param = imgParam;
                                break;
                            case "IDCARD":
                                param = imgParam + "&id_card_side=" + (isJust ? "front" : "back");
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/idcard";
                                break;
                            case "BANKCARD":
                                param = imgParam;
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/bankcard";
                                break;

                            case "DRIVING_LICENSE":
                                param = imgParam;
                                // Only the back side adds a side field; the front sends the image
                                // alone.
                                if (!isJust){
                                    param = param +"&driving_license_side=back";
                                }
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/driving_license";
                                break;

                            case "VEHICLE_LICENSE":
                                param = imgParam;
                                if (!isJust){
                                    param = param +"&vehicle_license_side=back";
                                }

                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/vehicle_license";

                                break;
                            case "RECEIPT":
                                param = imgParam;
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/receipt";
                                break;

                            case "BUSINESS_LICENSE":
                                param = imgParam;
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/business_license";
                                break;
                            case "OFFICE":
                                param = imgParam;
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/doc_analysis_office";
                                break;
                            default:
                                // Unknown types fall back to the ID card endpoint without a side parameter
                                param = imgParam;
                                url = "https://aip.baidubce.com/rest/2.0/ocr/v1/idcard";
                                break;
                        }
                            // The raw JSON text is emitted unparsed, so all parsing and view work
                            // happens after observeOn on the main thread.
                            String result = HttpUtil.post(url, accessToken, param);
                            emitter.onNext(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onNext("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext("");
                    }
                } else {
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                LogUtil.e("------------------", Thread.currentThread().getName() + "==" + data);
                // Loading is hidden before parsing, so every branch below, including the failure
                // toasts, runs with the dialog already gone.
                view.hideLoading();

                BaiduRespone respone = mGson.fromJson(data, BaiduRespone.class);
                if ("OFFICE".equals(type)) {
                    if (respone != null && respone.getResults() != null) {
                        // The results field is re-serialised and parsed with a TypeToken, so Gson
                        // builds a typed List of WordResult rather than generic maps.
                        List<WordResult> wordResultList = mGson.fromJson(mGson.toJson(respone.getResults()), new TypeToken<List<WordResult>>() {
                        }.getType());
                        // An empty list counts as a failed recognition: the toast is shown and the
                        // view is not called.
                        if (wordResultList.size() >= 1) {
                            view.requestBitmapSuccessOnWord(wordResultList);
                        } else {
                            ToastUtils.showShort("识别失败,请检查图片是否正确");
                        }
                    } else {
                        ToastUtils.showShort("识别失败,请检查图片是否正确");
                    }
                } else if ("GENERAL".equals(type)) {
                    if (respone != null && respone.getWords_result() != null) {
                        List<WordsEntity> resultEntities = mGson.fromJson(mGson.toJson(respone.getWords_result()), new TypeToken<List<WordsEntity>>() {
                        }.getType());
                        if (resultEntities.size() >= 1) {
                            view.requestBitmapSuccessOnGeneral(resultEntities);
                        } else {
                            ToastUtils.showShort("识别失败,请检查图片是否正确");
                        }
                    } else {
                        ToastUtils.showShort("识别失败,请检查图片是否正确");
                    }
                } else if ("BANKCARD".equals(type)) {
                    if (respone != null && respone.getResult() != null) {
                        // Bank data sits in the single result object, not words_result, and is
                        // passed on without an emptiness check.
                        BankResult bankResult = mGson.fromJson(mGson.toJson(respone.getResult()), BankResult.class);
                        view.requestBitmapSuccessOnBank(bankResult);
                    } else {
                        ToastUtils.showShort("识别失败,请检查图片是否正确");
                    }
                } else {
                    // Every other type, including IDCARD, the licences, RECEIPT and unmatched
                    // types, reads words_result as a map from field name to entry.
                    if (respone != null && respone.getWords_result() != null) {
                        Map<String, WordsEntity> resultMap = mGson.fromJson(mGson.toJson(respone.getWords_result()), new TypeToken<Map<String, WordsEntity>>() {
                        }.getType());
                        if (resultMap.size() >= 1) {
                            view.requestBitmapSuccess(resultMap);
                        } else {
                            ToastUtils.showShort("识别失败,请检查图片是否正确");
                        }
                    } else {
                        ToastUtils.showShort("识别失败,请检查图片是否正确");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // Reached for exceptions thrown outside the try, such as from compression. In
                // RxJava, an exception thrown by the success consumer while parsing is also routed
                // here.
                view.hideLoading();
                ToastUtils.showShort("识别失败,请检查图片是否正确");
            }
        });
    }
}
