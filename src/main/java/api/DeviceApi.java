/*
 * Retrofit interface that posts the device report as form fields and returns the raw response
 * body, unparsed.
 */
package api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceApi {

    @FormUrlEncoded
    @POST("device/report")
    Observable<ResponseBody> reportDeviceId(@FieldMap Map<String, String> params);
}
