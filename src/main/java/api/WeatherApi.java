package api;

import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.model.response.main.WeatherTCData;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WeatherApi {

    /** The current weather of a column's area. */
    @GET("weather/now")
    Observable<WeatherHFData> getHFWeather(@QueryMap Map<String, String> params);

    /** The signed area weather (appkey, areacode, datatype, timestamp, signature). */
    @GET("weather/area")
    Observable<WeatherTCData> getTCWeather(@QueryMap Map<String, String> params);
}
