package api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The site configuration file; the caller stores and parses the body. */
public interface SiteApi {

    @GET
    Observable<Response<ResponseBody>> getSiteConfig(@Url String url);
}
