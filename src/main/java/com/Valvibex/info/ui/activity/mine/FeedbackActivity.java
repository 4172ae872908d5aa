/*
 * Collects feedback text, showing its length against 100, together with up to three picked images,
 * and submits them. Tapping any image slot opens a multi-image picker limited to the slots left.
 * onActivityResult then appends the returned images to the images list, and refreshImages redraws
 * the slots and counter from that list. Submitting without images sends one JSON request. With
 * images, the submit first uploads them as a multipart request under generated names, and only
 * after that upload succeeds does it send the JSON feedback, which refers to those names as apex1
 * to apexN; the uploadedPaths field carries the names from the click handler into the upload
 * callback.
 */
package com.Valvibex.info.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.CustomProgressDialog;
import com.Valvibex.info.framework.bean.FeedbackBean;
import com.Valvibex.info.framework.bean.UploadFileBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.photopicker.TakePhotoActivity;
import com.darsh.multipleimageselect.models.Image;
import com.uber.autodispose.AutoDispose;

import app.api.ApiClient;
import app.config.ApiUrls;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.uitl.TUtils;
import com.jph.takephoto.model.TIntentWap;
import com.jph.takephoto.uitl.IntentUtils;
import app.util.FileUtils;
import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedbackActivity extends TakePhotoActivity implements View.OnClickListener {

    public ItemViewHolder titleBar = null;

    public EditText contentEdit = null;

    public TextView wordCountView = null;

    public TextView imageCountView = null;

    public Button submitButton = null;

    public ImageView image1View = null;

    public ImageView image2View = null;

    public ImageView image3View = null;

    /**
     * Every image picked so far, in pick order. Entries are only ever appended, and the list's
     * size drives both the picker limit and which slots refreshImages fills.
     */
    public ArrayList<Image> images = new ArrayList<>();

    /**
     * Created afresh by showProgress whenever no dialog is showing; dismissProgress only hides it.
     */
    public CustomProgressDialog progressDialog = null;

    /**
     * The latest batch returned by the picker; onActivityResult copies its entries into images.
     */
    public ArrayList<Image> pickedImages;

    /**
     * Get decoded bitmap.
     */
    public Bitmap decodeBitmap(String filePath) {
        // The path is first resolved through FileUtils.getRealPath. An exception, or a file
        // BitmapFactory cannot decode, yields null, and setting a null bitmap leaves the slot
        // without an image.
        try {
            String realPathFromUri = FileUtils.getRealPath(this, filePath);
            return BitmapFactory.decodeFile(realPathFromUri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the first count slots with decoded bitmaps and makes the next slot visible so it can
     * be tapped to add more: count 1 shows image 1 and reveals slot 2, and count 2 fills two slots
     * and reveals slot 3. A count outside 1 to 3 changes no slot, while the counter is always set
     * from images.size(), for example "2/3".
     */
    public final void refreshImages(int count) {
        if (count == 1) {
            String path1 = images.get(0).path;
            Bitmap bm1 = decodeBitmap(path1);
            image1View.setImageBitmap(bm1);
            image2View.setVisibility(View.VISIBLE);
        } else if (count == 2) {
            String path1 = images.get(0).path;
            String path2 = images.get(1).path;
            Bitmap bm1 = decodeBitmap(path1);
            Bitmap bm2 = decodeBitmap(path2);

            image2View.setVisibility(View.VISIBLE);
            image3View.setVisibility(View.VISIBLE);

            image1View.setImageBitmap(bm1);
            image2View.setImageBitmap(bm2);
        } else if (count == 3) {
            image2View.setVisibility(View.VISIBLE);
            image3View.setVisibility(View.VISIBLE);

            String path1 = images.get(0).path;
            String path2 = images.get(1).path;
            String path3 = images.get(2).path;
            Bitmap bm1 = decodeBitmap(path1);
            Bitmap bm2 = decodeBitmap(path2);
            Bitmap bm3 = decodeBitmap(path3);

            image2View.setVisibility(View.VISIBLE);
            image3View.setVisibility(View.VISIBLE);

            image1View.setImageBitmap(bm1);
            image2View.setImageBitmap(bm2);
            image3View.setImageBitmap(bm3);
        }

        int selectedCount = images.size();
        imageCountView.setText("" + selectedCount + "/" + "3");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo helper sees every result first, whatever the request code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        // Only a non-null result intent adds images; without one, the list and the slots stay
        // unchanged.
        if (null != data) {
            pickedImages = data.getParcelableArrayListExtra("images");

            // New picks are appended after earlier ones, so picking two images and then one gives
            // three entries, and refreshImages(3) fills all three slots.
            for (int i = 0; i < pickedImages.size(); i++) {
                images.add(pickedImages.get(i));
            }

            refreshImages(images.size());
        }

        // The superclass is called last, after the list and slots have been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Generated server paths for the current submit. They are rebuilt on each submit with images
     * and read by the upload callback from this field, so the callback sees whatever the latest
     * submit stored.
     */
    public ArrayList<String> uploadedPaths;
    /**
     * The stored user id as a multipart text part, sent alongside the image parts.
     */
    public RequestBody userIdBody;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_1:
                // The picker is limited to 3 minus the images already held, so with one image the
                // user may pick two more. Request code 1008 returns through onActivityResult.
                TUtils.startActivityForResult(TContextWrap.of(this), new TIntentWap(IntentUtils.getPickMultipleIntent(TContextWrap.of(this), 3 - images.size()), 1008));
                break;
            // Every slot opens the same picker; the tapped slot does not decide where the new
            // picks go, since they are always appended.
            case R.id.iv_image_2:
                TUtils.startActivityForResult(TContextWrap.of(this), new TIntentWap(IntentUtils.getPickMultipleIntent(TContextWrap.of(this), 3 - images.size()), 1008));
                break;
            case R.id.iv_image_3:
                TUtils.startActivityForResult(TContextWrap.of(this), new TIntentWap(IntentUtils.getPickMultipleIntent(TContextWrap.of(this), 3 - images.size()), 1008));
                break;
            case R.id.btn_submit_feedback:
                // Trimming means whitespace-only text counts as empty.
                String content = contentEdit.getText().toString().trim();

                // The network check comes after the text is read but before it is validated, so
                // offline even empty content gets the network message.
                if (!SystemUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastAtCenter("内容不能为空");
                } else {
                    if (images.size() > 0) {
                        // An IdentityHashMap keys by reference, so each part keeps its own entry
                        // even if two names were equal as strings.
                        IdentityHashMap<String, RequestBody> map = new IdentityHashMap<>();

                        uploadedPaths = new ArrayList<>();

                        // If resolving a file throws, nothing is uploaded and the user is told.
                        try {

                            // Each image is named userId_millis_apexN.png with N starting at 1.
                            // For user "42" with two images this gives names ending in _apex1.png
                            // and _apex2.png, and the matching paths under
                            // data/app/attach/suggestion/ are stored in the same order.
                            for (int i = 0; i < images.size(); i++) {
                                String oldPath = images.get(i).path;
                                String realPath = FileUtils.getRealPath(this, oldPath);
                                File file = new File(realPath);
                                // The resolved file is used as the part body; OkHttp reads it only
                                // when the request is written.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                String nameStr = PrefsHelper.getUserId() + "_" + System.currentTimeMillis() + "_" + "apex" + (i + 1) + ".png";
                                uploadedPaths.add("data/app/attach/suggestion/" + nameStr);
                                // The part name also carries the file name into the Content-Disposition header
                                map.put("uploadFile\"; filename=\"" + nameStr, requestBody);
                            }

                            userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), PrefsHelper.getString("com_valvibex_info_user_id", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToastAtCenter("图片读取失败，请重新选择");
                            return;
                        }

                        // The upload runs on the io scheduler and is delivered on the main thread,
                        // bound to this activity's lifecycle like the feedback call.
                        ApiClient.getInstance()
                                .getApiService()
                                .uploadFiles(ApiUrls.UPLOAD_FILE, userIdBody, map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                                .subscribe(new DefaultObserver<UploadFileBean>(this) {
                                    @Override
                                    public void showMessage(String message) {

                                        // No progress dialog is open during the upload, so this
                                        // path only shows the message.
                                        ToastUtil.showToastAtBottom(message);
                                    }

                                    @Override
                                    public void onSuccess(UploadFileBean uploadFileBean) {

                                        // As with the feedback response, the bean is serialized
                                        // back with Gson so SystemUtil.isSuccessResponse can check
                                        // its text.
                                        String response = new com.google.gson.Gson().toJson(uploadFileBean);

                                        if (SystemUtil.isSuccessResponse(response)) {

                                            Map<String, Object> paramsMap = new HashMap<>();

                                            try {
                                                // The same fallback values as the no-image path.
                                                paramsMap.put("userId", PrefsHelper.getString("com_valvibex_info_user_id", ""));
                                                paramsMap.put("mobile", PrefsHelper.getString("com_valvibex_info_user_phone", ""));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Numbering starts at 1 so the keys apex1, apex2 and
                                            // apex3 match the N in the uploaded file names.
                                            int count = 1;
                                            for (int i = 0; i < uploadedPaths.size(); i++) {
                                                paramsMap.put("apex" + count, uploadedPaths.get(i));
                                                count ++;
                                            }

                                            // The text is read again from the field rather than
                                            // reused from the click, so any edit made during the
                                            // upload is what gets sent.
                                            paramsMap.put("content", contentEdit.getText().toString().trim());

                                            // Both submit paths send the same fixed type value
                                            // "1".
                                            paramsMap.put("type", "1");

                                            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(paramsMap).toString());

                                            // The progress dialog appears only now, for the
                                            // feedback request, and not during the upload.
                                            showProgress();

                                            ApiClient.getInstance()
                                                    .getApiService()
                                                    .submitFeedback(ApiUrls.FEEDBACK, body)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(FeedbackActivity.this)))
                                                    .subscribe(new DefaultObserver<FeedbackBean>(FeedbackActivity.this) {
                                                        @Override
                                                        public void showMessage(String message) {

                                                            dismissProgress();

                                                            ToastUtil.showToastAtBottom(message);
                                                        }

                                                        @Override
                                                        public void onSuccess(FeedbackBean feedbackBean) {

                                                            dismissProgress();

                                                            String response = new com.google.gson.Gson().toJson(feedbackBean);

                                                            if (SystemUtil.isSuccessResponse(response)) {

                                                                // On success the toast text comes from the response
                                                                // data's content field, and the screen then closes.
                                                                ToastUtil.showToastAtCenter(feedbackBean.getData().getContent());

                                                                finish();
                                                            } else {
                                                                // On rejection the server's message is shown and the
                                                                // screen stays open with the text and images intact.
                                                                ToastUtil.showToastAtCenter(feedbackBean.getRetMsg());
                                                            }
                                                        }
                                                    });

                                        } else {
                                            // When the upload is rejected, no feedback request is
                                            // sent at all.
                                            ToastUtil.showToastAtCenter(uploadFileBean.getRetMsg());
                                        }
                                    }
                                });

                    } else {
                        // Without images, the same JSON minus the apex keys is sent directly.
                        Map<String, Object> paramsMap = new HashMap<>();

                        try {
                            paramsMap.put("userId", PrefsHelper.getString("com_valvibex_info_user_id", ""));
                            paramsMap.put("mobile", PrefsHelper.getString("com_valvibex_info_user_phone", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        paramsMap.put("content", contentEdit.getText().toString().trim());

                        paramsMap.put("type", "1");

                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(paramsMap).toString());

                        // Shown before the call and closed by both observer callbacks.
                        showProgress();

                        ApiClient.getInstance()
                                .getApiService()
                                .submitFeedback(ApiUrls.FEEDBACK, body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(FeedbackActivity.this)))
                                .subscribe(new DefaultObserver<FeedbackBean>(FeedbackActivity.this) {
                                    @Override
                                    public void showMessage(String message) {

                                        dismissProgress();

                                        ToastUtil.showToastAtBottom(message);
                                    }

                                    @Override
                                    public void onSuccess(FeedbackBean feedbackBean) {

                                        dismissProgress();

                                        String response = new com.google.gson.Gson().toJson(feedbackBean);

                                        if (SystemUtil.isSuccessResponse(response)) {

                                            ToastUtil.showToastAtCenter(feedbackBean.getData().getContent());

                                            finish();
                                        } else {
                                            ToastUtil.showToastAtCenter(feedbackBean.getRetMsg());
                                        }
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This screen builds itself directly in onCreate rather than through the base activity's
        // hooks: it binds the views, routes the three slots and the submit button to onClick, and
        // makes the title bar's first action close the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_Valvibex_info_activity_feedback);

        titleBar = new ItemViewHolder(findViewById(R.id.include_title));
        titleBar.setTitle("反馈建议");
        titleBar.setSubtitle("");

        contentEdit = findViewById(R.id.et_feedback_content);

        wordCountView = findViewById(R.id.tv_word_count);

        imageCountView = findViewById(R.id.tv_image_count);

        submitButton = findViewById(R.id.btn_submit_feedback);

        image1View = findViewById(R.id.iv_image_1);

        image2View = findViewById(R.id.iv_image_2);

        image3View = findViewById(R.id.iv_image_3);

        submitButton.setOnClickListener(this);

        image1View.setOnClickListener(this);

        image2View.setOnClickListener(this);

        image3View.setOnClickListener(this);

        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 100 after every edit; this watcher
                // only updates the label and does not cut longer text.
                wordCountView.setText(editable.length() + "/100");
            }
        });
    }

    /**
     * Show progress dialog.
     */
    public void showProgress() {

        // Returns early while a dialog is showing, so repeated calls do not stack dialogs;
        // otherwise a new dialog replaces the reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage("努力加载中...");
        progressDialog.show();
    }


    /**
     * Dismiss progress dialog.
     */
    public void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden, so callbacks can call it
        // unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
