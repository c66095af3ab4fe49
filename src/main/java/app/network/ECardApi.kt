/*
 * Declares Retrofit calls about a user's e-card, each returning an RxJava Observable of
 * BaseResponse3 and sending the filterSignature:true header. The annotations hold absolute URLs,
 * so Retrofit ignores the client's base URL for these calls.
 */
package app.network

import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.dao.model.params.hz.ECardParam
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ECardApi {
    @Headers("filterSignature:true")
    @GET("https://ecard.news-portal.example/api/index/isBind.html")
    fun isBind(@Query("appUserId") appUserId: String): Observable<BaseResponse3<Boolean>>

    /**
     * Sends ECardParam as the request body and gets the e-card info back as a string-to-string
     * map.
     */
    @Headers("filterSignature:true")
    @POST("https://api.news-portal.example/Service_Operation/GetUserEcardInfo")
    fun getUserEcardInfo(@Body param: ECardParam): Observable<BaseResponse3<HashMap<String, String>>>

    /** Whether the user has opened payment with the e-card (a billing service: the stand-in answers false). */
    @Headers("filterSignature:true")
    @GET("https://ecard.news-portal.example/api/index/checkPayStatus.html")
    fun checkPayStatus(@Query("appUserId") appUserId: String): Observable<BaseResponse3<Boolean>>
}
