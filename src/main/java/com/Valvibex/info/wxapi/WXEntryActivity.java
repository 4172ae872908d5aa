package com.Valvibex.info.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.framework.bean.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.EventBusUtils;

/**
 * 微信回调页：授权成功后把 code 通过 EventBus 交给登录页（MessageEvent code 1）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before wxApi is used, because this activity may be the first thing to run.
        MyApplication.initWxApi();
        MyApplication.wxApi.handleIntent(getIntent(), this);
        // There is no UI. The activity closes right after handing the intent over.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth reply is posted. Cancels, denials and other response types are
        // dropped.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageEvent event = MessageEvent.getInstance();
            event.setCode(1);
            event.setObj(((SendAuth.Resp) resp).code);
            EventBusUtils.getDefault().post(event);
        }
    }
}
