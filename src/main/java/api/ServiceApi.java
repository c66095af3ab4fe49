/*
 * Declares the user's account and site service calls. Most are RxJava Observables; getAliToken
 * returns a Retrofit Call, which runs only when the caller executes or enqueues it. The @Url calls
 * take the whole address from the caller.
 */
package api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.TranslationMsgListResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The user's services, account and site extras. */
public interface ServiceApi {

    @GET("app/services")
    Observable<AppServiceResult> getAppServices(@QueryMap Map<String, String> params);

    @GET("user/translation/msg")
    Observable<TranslationMsgListResponse> getTranslationMsgList(@QueryMap Map<String, String> params);

    @GET("user/info")
    Observable<UserInfoBean> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * Logging out is a form post that answers CommonResponse.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<CommonResponse> loginOut(@FieldMap Map<String, String> params);

    /**
     * Posts form fields to an address the caller supplies; no path is fixed in the annotation.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> postRecommendSwitch(@Url String url, @FieldMap Map<String, String> params);

    @GET("rank/modular")
    Observable<BindRankModularData> getBindRankModular(@QueryMap Map<String, String> params);

    /**
     * The rank config comes from a file address, while the modular data above comes from
     * rank/modular.
     */
    @GET
    Observable<BindRankModilarConfig> getBindRankConfig(@Url String url);

    /**
     * The answer is a bare JSON array, decoded into a list of rule beans.
     */
    @GET
    Observable<List<ActivitySignInRuleBean>> getSignInRuleList(@Url String url);

    /**
     * The two ids are added to the given url as the activityId and ruleId query parameters.
     */
    @GET
    Observable<SignInActivityResponse> getSimpleInfoById(@Url String url, @Query("activityId") String activityId, @Query("ruleId") String ruleId);

    /** Token for the content review; callers enqueue it. */
    @GET("ali/token")
    Call<AliTokenResponse> getAliToken(@QueryMap Map<String, String> params);
}
