/*
 * Serves as the base RxJava observer for network requests: subclasses supply onSuccess and
 * showMessage, and this class decides which of them a result or error reaches. onNext turns each
 * result back into JSON with Gson and reads its retCode. Code 111111 resets two stored preferences
 * and opens a login-expired dialog, 300019 goes to showMessage, and anything else, including a
 * missing code, goes to onSuccess. onError maps the throwable's type to an ExceptionReason, and
 * showErrorReason turns that into a user message for showMessage.
 */
package com.Valvibex.info.framework.network;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.dialog.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

import retrofit2.HttpException;

import app.util.PrefsHelper;

import io.reactivex.Observer;

/**
 * 1.Observer监听器默认实现类，对异常进行分类处理；
 * 2.添加一个showMessage() 方法，对错误或者连接超时提示；
 * 3.retCode 为 111111（登录已过期）时弹窗提示重新登录
 **/

public abstract class DefaultObserver<T> implements Observer<T> {

    /**
     * May be null; then the login-expired case only calls showMessage and shows no dialog or
     * navigation.
     */
    public Context context;

    public DefaultObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    public abstract void onSuccess(T t);

    //默认错误实现
    public void showErrorReason(ExceptionReason reason) {
        // Three network reasons share one message, and UNKNOWN_ERROR and any other value fall to
        // the generic service message, so every case ends with a non-empty text.
        String message = "";
        switch (reason) {
            case PARSE_ERROR:
                message = "解析异常,请稍后重试";
                break;
            case BAD_NETWORK:
            case CONNECT_ERROR:
            case CONNECT_TIMEOUT:
                message = "网络暂时无法连接，请稍后再试";
                break;
            case UNKNOWN_ERROR:
            default:
                message = "服务异常";
                break;
        }
        showMessage(message);
    }

    /**
     * Temporary prompt information
     */
    public abstract void showMessage(String msg);


    @Override
    public void onError(Throwable e) {
        Logger.log("Retrofit", e.getMessage());
        // Checks run in order and the first match wins. SocketTimeoutException extends
        // InterruptedIOException, so timeouts land in CONNECT_TIMEOUT through that first test. A
        // Retrofit HttpException, which carries a non-2xx response, is reported as BAD_NETWORK.
        if (e instanceof HttpException) {
            showErrorReason(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException ||
                e instanceof UnknownHostException) {
            showErrorReason(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException ||
                e instanceof SocketTimeoutException) {
            showErrorReason(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException ||
                e instanceof JSONException ||
                e instanceof ParseException) {
            showErrorReason(ExceptionReason.PARSE_ERROR);
        } else {
            showErrorReason(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {

    }


    /**
     * 请求异常的原因
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }


    @Override
    public void onNext(T t) {
        String code = "";
        try {
            Gson gson = new Gson();
            // Gson writes the result as JSON text and JSONObject parses it again; optString gives
            // an empty string when retCode is absent. A result that does not serialize to a JSON
            // object, such as null (written as "null"), throws JSONException here and leaves code
            // empty, which later routes it to onSuccess.
            JSONObject codeJson = new JSONObject(gson.toJson(t));
            code = codeJson.optString("retCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(code) && "111111".equals(code)) {
            showMessage("");
            if (null != context){
                final CommonDialog dialog = CommonDialog.getInstance(context);
                // If the dialog is already showing, the method returns here, skipping the
                // preference reset and the new listener, and onSuccess is not called.
                if (dialog.isShowing()) return;
                // These two keys are the same strings that AppSettingActivity.clearLoginInfo
                // resets, so renaming one place requires renaming the other.
                PrefsHelper.removeKey("com.valvibex_info_content_id");
                PrefsHelper.putBoolean("com.valvibex_info_is_location_permissions" , false);
                dialog.setMessage("登录已过期，请重新登录")
                        .setPositive("确定")
                        .setNegtive("取消")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                MyApplication.getInstance().navigateTo("login",context);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                MyApplication.getInstance().navigateTo("index",context);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } else if(!TextUtils.isEmpty(code) && "300019".equals(code)){
            // Here the raw code string itself is the message; as with 111111, onSuccess is
            // skipped.
            showMessage(code);
        } else {
            if (!TextUtils.isEmpty(code) && "000000".equals(code)) {
                // 成功码无需额外处理
            }
            onSuccess(t);
        }
    }


}
