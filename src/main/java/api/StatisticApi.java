package api;

import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams;
import com.dravator.basic.dao.model.response.main.AuxiliaryData;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** Usage reports; their answers carry nothing the app reads. */
public interface StatisticApi {

    @FormUrlEncoded
    @POST("statistic/daily")
    Observable<ResponseBody> dailyLiving(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("statistic/service")
    Observable<ResponseBody> serviceVisitRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("statistic/open")
    Observable<ResponseBody> openAppRecord(@FieldMap Map<String, String> params);

    /** The device number the server gives this install. */
    @GET("statistic/auxiliary")
    Observable<AuxiliaryData> getAuxiliaryData(@QueryMap Map<String, String> params);

    @POST("statistic/resource")
    Observable<ResponseBody> reportResourceAccess(@Body ReportResourceAccessParams params);

    /** A batch of usage events, each the map of its fields (see IntegralStatisticServiceImpl). */
    @POST("statistic/events")
    Observable<ResponseBody> reportEvents(@Body List<Map<String, String>> events);
}
