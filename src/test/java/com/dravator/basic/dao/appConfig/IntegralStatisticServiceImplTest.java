/*
 * Runs IntegralStatisticServiceImpl and the statistic API against a MockWebServer that
 * RetrofitManager is pointed at through a system property. setUp switches integral on in
 * LocalConfig, signs in user u1 and starts the server, which answers rule.json with one read rule,
 * integral/add with a grant stamped with the current time, and every other path with an empty
 * object. The first test checks that a read fetches the rules and then posts one grant, that the
 * grant is recorded locally, that a second read posts none, and that flushing sends both read
 * events. The second checks that an app start report completes against the server. tearDown clears
 * the property and stops the server.
 */
package com.dravator.basic.dao.appConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.params.main.OpenAppRecordParams;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import api.StatisticApi;
import config.LocalConfig;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A read earns its points once a day per content; events go to statistic/events; a usage report the server answers completes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntegralStatisticServiceImplTest {

    /**
     * One server per test instance; JUnit makes a new instance for each test, and tearDown shuts
     * it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Integral is switched on in the shared LocalConfig before any service is created.
        LocalConfig.getInstance().getConfigJson().addProperty("integralEnabled", true);
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        UserManager.getInstance().setUserInfo(user);
        // Answers by path suffix alone, so any query string or prefix in front of these paths does
        // not change the reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("rule.json")) {
                    // One rule for the read code: 5 points, with a limit value of 10.
                    return new MockResponse().setBody("{\"list\":[{\"code\":\"read\",\"power\":1,\"integral\":5,\"limitValue\":10}]}");
                }
                if (path.endsWith("integral/add")) {
                    // The grant carries the current time, so the record made from it belongs to
                    // today.
                    return new MockResponse().setBody("{\"power\":1,\"time\":\"" + TimeFormatUtils.getCurrentTime() + "\"}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        // The redirect value is host:port, for example localhost:54321, read by RetrofitManager
        // while the property is set.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.shutdown();
    }

    @Test
    public void readEarnsPointsOnceAndEventsAreSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntegralStatisticServiceImpl service = new IntegralStatisticServiceImpl();
        service.init(app);
        HashMap<String, String> props = new HashMap<>();
        props.put("location_address", "here");
        service.initStatistics(app, props);
        HashMap<String, String> read = new HashMap<>();
        read.put("id", "42");

        service.trackReadProgress(read);
        // The rules are fetched before the grant is posted, so the first two requests come in this
        // order.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("rule.json"));
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(add.getPath().endsWith("integral/add"));
        String form = add.getBody().readUtf8();
        // The grant is posted as a form with the rule code, the content id from the read map and
        // the signed-in user's id.
        assertTrue(form, form.contains("code=read") && form.contains("contentId=42") && form.contains("userId=u1"));
        IntegralManager manager = new IntegralManager(app);
        // The local record is written in the background, so this polls up to 50 times 100 ms, five
        // seconds in all.
        for (int i = 0; i < 50 && manager.queryIntegralRecord("42", "read") == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(manager.queryIntegralRecord("42", "read"));

        service.trackReadProgress(read); // already earned today: no request
        service.flushEvents();
        RecordedRequest events = server.takeRequest(5, TimeUnit.SECONDS);
        // The next request after the second read is the events upload, which shows that read sent
        // no further grant.
        assertTrue(events.getPath().endsWith("statistic/events"));
        String body = events.getBody().readUtf8();
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // read event: two, one for each tracked read, even though only the first earned points.
        assertEquals(2, body.split("\"event\":\"read\"", -1).length - 1);
        // Each event carries the properties given to initStatistics and the signed-in user's id.
        assertTrue(body, body.contains("\"location_address\":\"here\"") && body.contains("\"user_id\":\"u1\""));
        // No request within 300 ms after the events upload means nothing else was queued.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anAppStartReportTheServerAnswersCompletesWithoutError() throws Exception {
        // as the app reports its start (OtherStatisticServiceImpl.reportOpenApp)
        RetrofitManager.getInstance().create(StatisticApi.class)
                .openAppRecord(new OpenAppRecordParams("7").getMap())
                .subscribeOn(Schedulers.io())
                .test()
                .awaitDone(5, TimeUnit.SECONDS)
                .assertNoErrors()
                .assertComplete();
        // The report must have reached the server at statistic/open by the time the observable
        // completed.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("statistic/open"));
    }
}
