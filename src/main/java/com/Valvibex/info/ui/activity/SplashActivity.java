package com.Valvibex.info.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Valvibex.info.framework.bean.GuideBean;
import com.Valvibex.info.framework.bean.ProductDetailBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.othermain.OtherLoginActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.util.PrefsHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 启动页：向后台取审核开关和引导图，开关为1进审核版资讯登录页、为2进审核版借款登录页，否则进引导页
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * No layout is set. The screen only waits for the switch, then finishes into the next page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> map = new HashMap<>();
        map.put("dictCode", "APP");
        map.put("itemCode", "IS_ABTEST");
        // The JSON body sent is {"dictCode":"APP","itemCode":"IS_ABTEST"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        // Bound to this Activity's lifecycle through AutoDispose, so no callback runs after it is
        // destroyed.
        ApiClient.getInstance().getApiService().getParameter(ApiUrls.PARAMETER_URL, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new DefaultObserver<ProductDetailBean>(this) {
                    @Override
                    public void onSuccess(ProductDetailBean bean) {
                        // Only the first item counts. Missing or empty data gives null, which
                        // matches neither switch value.
                        String value = bean.getData() != null && !bean.getData().isEmpty()
                                ? bean.getData().get(0).getItemValue() : null;
                        boolean abTest = "1".equals(value) || "2".equals(value);
                        // Stored before navigating so later screens read the same switch. It is
                        // false for any value other than "1" or "2".
                        PrefsHelper.putBoolean("com_valvibex_info_is_abtest", abTest);
                        if (abTest) {
                            // isLoan is true only for "2". "1" opens the same login page in its
                            // info mode.
                            startActivity(new Intent(SplashActivity.this, OtherLoginActivity.class)
                                    .putExtra("isLoan", "2".equals(value)));
                            finish();
                        } else {
                            loadGuide();
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        // A failed switch request falls through to the guide, the same as a switch
                        // that is off.
                        loadGuide();
                    }
                });
    }

    /**
     * Pictures and titles stay in step: index i of list and of tipsList come from the same record.
     */
    public void loadGuide() {
        ApiClient.getInstance().getApiService().getGuideList(ApiUrls.GUIDE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new DefaultObserver<GuideBean>(this) {
                    @Override
                    public void onSuccess(GuideBean bean) {
                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> tipsList = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getRecords() != null) {
                            for (GuideBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                                list.add(record.getPic());
                                tipsList.add(record.getTitle());
                            }
                        }
                        openGuide(list, tipsList);
                    }

                    @Override
                    public void showMessage(String msg) {
                        // On failure the guide still opens, with both lists empty.
                        openGuide(new ArrayList<String>(), new ArrayList<String>());
                    }
                });
    }

    /**
     * finish removes the splash, so Back from the guide does not return here.
     */
    public void openGuide(ArrayList<String> list, ArrayList<String> tipsList) {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putStringArrayListExtra("list", list);
        intent.putStringArrayListExtra("tipsList", tipsList);
        startActivity(intent);
        finish();
    }
}
