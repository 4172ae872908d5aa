package app.api;

import com.Valvibex.info.framework.bean.BannerListBean;
import com.Valvibex.info.framework.bean.BindPhoneBean;
import com.Valvibex.info.framework.bean.CheckVersionBean;
import com.Valvibex.info.framework.bean.FeedbackBean;
import com.Valvibex.info.framework.bean.ForgetBean;
import com.Valvibex.info.framework.bean.GetCodeBean;
import com.Valvibex.info.framework.bean.GetFaceChackBean;
import com.Valvibex.info.framework.bean.GetOcrParams;
import com.Valvibex.info.framework.bean.GetUserBean;
import com.Valvibex.info.framework.bean.GuideBean;
import com.Valvibex.info.framework.bean.InfoListBean;
import com.Valvibex.info.framework.bean.LoginBean;
import com.Valvibex.info.framework.bean.LogoutBean;
import com.Valvibex.info.framework.bean.MainInfoCategoryBean;
import com.Valvibex.info.framework.bean.MsgBean;
import com.Valvibex.info.framework.bean.ProductDetailBean;
import com.Valvibex.info.framework.bean.QueryCustomProgressBean;
import com.Valvibex.info.framework.bean.RecordBean;
import com.Valvibex.info.framework.bean.RegisterBean;
import com.Valvibex.info.framework.bean.RepaymentBean;
import com.Valvibex.info.framework.bean.UpdateStatusBean;
import com.Valvibex.info.framework.bean.UploadFileBean;
import com.Valvibex.info.framework.bean.VerificationLoginBean;
import com.Valvibex.info.framework.bean.WxLoginBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 后台接口，地址都由 ApiUrls 传入
 */
public interface ApiService {

    @POST
    Observable<LoginBean> login(@Url String url, @Body RequestBody body);

    @POST
    Observable<VerificationLoginBean> codeLogin(@Url String url, @Body RequestBody body);

    @POST
    Observable<GetCodeBean> getCode(@Url String url, @Body RequestBody body);

    /**
     * getCode, getVerificationCode and sendCode share one response type. In ApiUrls their
     * addresses all resolve to sms/sendCode.
     */
    @POST
    Observable<GetCodeBean> getVerificationCode(@Url String url, @Body RequestBody body);

    @POST
    Observable<GetCodeBean> sendCode(@Url String url, @Body RequestBody body);

    @POST
    Observable<RegisterBean> register(@Url String url, @Body RequestBody body);

    @POST
    Observable<ForgetBean> forgetPassword(@Url String url, @Body RequestBody body);

    @POST
    Observable<BindPhoneBean> bindPhone(@Url String url, @Body RequestBody body);

    @POST
    Observable<WxLoginBean> wxLogin(@Url String url, @Body RequestBody body);

    @POST
    Observable<GetUserBean> getUserInfo(@Url String url, @Body RequestBody body);

    @POST
    Observable<LogoutBean> logout(@Url String url, @Body RequestBody body);

    @POST
    Observable<RecordBean> addRecord(@Url String url, @Body RequestBody body);

    @POST
    Observable<ProductDetailBean> getParameter(@Url String url, @Body RequestBody body);

    @POST
    Observable<CheckVersionBean> checkVersion(@Url String url, @Body RequestBody body);

    @POST
    Observable<QueryCustomProgressBean> getProductStatus(@Url String url, @Body RequestBody body);

    @POST
    Observable<RepaymentBean> getRepaymentUrl(@Url String url, @Body RequestBody body);

    /**
     * GET calls carry no body. Any query must already be in url; INFO_LIST_URL ends in "?" for
     * that reason.
     */
    @GET
    Observable<GuideBean> getGuideList(@Url String url);

    @GET
    Observable<BannerListBean> getBannerList(@Url String url);

    @GET
    Observable<MainInfoCategoryBean> getCategories(@Url String url);

    @GET
    Observable<InfoListBean> getInfoList(@Url String url);

    /**
     * userId goes in a header here, beside the token header that ApiClient adds to every request.
     */
    @POST
    Observable<MsgBean> getMsgList(@Url String url, @Body RequestBody body, @Header("userId") String userId);

    @POST
    Observable<UpdateStatusBean> updateMsgStatus(@Url String url, @Body RequestBody body);

    /**
     * userId is sent as its own part. Each map key becomes a part name with its value as that
     * part's body.
     */
    @Multipart
    @POST
    Observable<UploadFileBean> uploadFiles(@Url String url, @Part("userId") RequestBody userId,
                                           @PartMap Map<String, RequestBody> files);

    @POST
    Observable<FeedbackBean> submitFeedback(@Url String url, @Body RequestBody body);

    @POST
    Observable<GetOcrParams> getOcrOrder(@Url String url, @Body RequestBody body);

    @POST
    Observable<GetFaceChackBean> getFaceOrder(@Url String url, @Body RequestBody body);
}
