/*
 * Asks the live platform for a column's live list, with the query built from the caller's map.
 */
package api;

import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The live platform (NewLivePlatformRetrofitManager). */
public interface LiveApiService {

    @GET("live/column/list")
    Observable<NewsLiveContentResult> requestColumnLiveList(@QueryMap Map<String, String> params);
}
