package api;

import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The integral (points) rules file, and adding the points of a done task. */
public interface IntegralApi {

    @GET
    Observable<IntegralTaskResponse> getIntegralRule(@Url String url);

    /** Adds a task's points for the user; the answer is the task's state of the day. */
    @FormUrlEncoded
    @POST("integral/add")
    Observable<AddIntegralResponse> addIntegral(@FieldMap Map<String, String> params);
}
