/*
 * Declares the radio and TV calls as Retrofit Observables: reads are GETs with a query map, and
 * the play count is a form post. The IM address comes back as a raw body for the caller to read,
 * while the user signature is converted into NewsLiveUserSigBean; the two are separate requests.
 */
package api;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** Radio and TV: live channels, programmes, the guide and the live chat's IM. */
public interface RftApiService {

    /**
     * Live channels as LiveListResult; getLiveInfo answers a single channel's RTFLiveInfoResult.
     */
    @GET("rft/live/list")
    Observable<LiveListResult> getLiveList(@QueryMap Map<String, String> params);

    @GET("rft/live/info")
    Observable<RTFLiveInfoResult> getLiveInfo(@QueryMap Map<String, String> params);

    @GET("rft/program/info")
    Observable<ProgramListResult> getProgramInfo(@QueryMap Map<String, String> params);

    @GET("rft/vod/list")
    Observable<VodProgramListResult> getVodProgramList(@QueryMap Map<String, String> params);

    @GET("rft/choice/list")
    Observable<ChoiceListResult> getChoiceList(@QueryMap Map<String, String> params);

    @GET("rft/epg")
    Observable<EPGResult> getEPG(@QueryMap Map<String, String> params);

    /**
     * Activities come back as RftBaseActivityResult.
     */
    @GET("rft/activity/list")
    Observable<RftBaseActivityResult> getActivityList(@QueryMap Map<String, String> params);

    /**
     * The only write here: it counts a play of an on-demand programme as a form post and answers
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("rft/vod/play")
    Observable<CommonResponse> addPlayCount(@FieldMap Map<String, String> params);

    @GET("rft/im/addr")
    Observable<ResponseBody> getImAddr(@QueryMap Map<String, String> params);

    @GET("rft/im/usersig")
    Observable<NewsLiveUserSigBean> getImUserSig(@QueryMap Map<String, String> params);
}
