package uj;

import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The integral (points) rules file. */
public interface IntegralApi {

    @GET
    Observable<IntegralTaskResponse> getIntegralRule(@Url String url);
}
