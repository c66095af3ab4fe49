/*
 * Retrofit interface with a single GET of weather/now, the same path and WeatherHFData answer as
 * WeatherApi.getHFWeather, sent through whichever Retrofit instance creates it.
 */
package api;

import com.dravator.basic.dao.model.response.main.WeatherHFData;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The current weather, as WeatherApi.getHFWeather. */
public interface WeatherService {

    @GET("weather/now")
    Observable<WeatherHFData> getNowWeather(@QueryMap Map<String, String> params);
}
