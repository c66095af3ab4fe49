package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** F2: a bus search between two cities on a day, a passenger, a booking and its payment (unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BusTicketJobTest {
    private StandInServer server;
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(HGLNet.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        UserBean user = new UserBean();
        user.setId("7");
        user.setAccess_token("tok-bus");
        Util.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The activity that the last start asked for, created and shown. */
    static <T extends Activity> T opened(Class<T> type) {
        return openedController(type).get();
    }

    static <T extends Activity> ActivityController<T> openedController(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's own adapter (inside the header wrapper). */
    static ListAdapter rows(Activity activity) {
        ListAdapter adapter = find(activity.getWindow().getDecorView(), XListView.class).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        if (row instanceof TextView) texts.add(((TextView) row).getText().toString());
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) texts.addAll(texts(((ViewGroup) row).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void searchListsTheLinesAndABookingWithAPassengerStaysUnpaid() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        Bundle search = new Bundle();
        search.putString(BusTicketResultActivity.STARTPOINT, "南京");
        search.putString(BusTicketResultActivity.ENDPOINT, "上海");
        search.putSerializable(BusTicketResultActivity.STARTDATE, day.getTime());
        Go2Util.startDetailActivity(app, "busticket", "BusTicketResult", null, search);
        BusTicketResultActivity result = opened(BusTicketResultActivity.class);
        await(() -> rows(result).getCount() == 2);
        View line = rows(result).getView(1, null, new android.widget.FrameLayout(result));
        assertTrue(texts(line).toString(), texts(line).contains("南京南站汽车客运站"));
        assertTrue(texts(line).toString(), texts(line).toString().contains("余票:2"));

        // the line's row opens the booking; its passenger list adds a passenger
        line.performClick();
        BusTicketBookActivity book = opened(BusTicketBookActivity.class);
        book.findViewById(R.id.busticket_book_addpassengers_ll).performClick();
        ActivityController<BusTicketPassengerActivity> passengerPage = openedController(BusTicketPassengerActivity.class);
        BusTicketPassengerActivity passengers = passengerPage.get();
        await(() -> server.count("api/member/m_myDataShow") == 1);
        passengerPage.pause().stop();
        passengers.findViewById(R.id.busticket_passenger_add_but).performClick();
        BusTicketAddPassengerActivity add = opened(BusTicketAddPassengerActivity.class);
        await(() -> ((TextView) add.findViewById(R.id.busticket_passenger_idtype)).getText().length() > 0);
        ((EditText) add.findViewById(R.id.busticket_passenger_name)).setText("张三");
        ((EditText) add.findViewById(R.id.busticket_passenger_id)).setText("11010519491231002X");
        ((EditText) add.findViewById(R.id.busticket_passenger_phone)).setText("13812345678");
        add.findViewById(R.id.busticket_passenger_save_but).performClick();
        await(add::isFinishing);

        // back on the list, the new passenger is chosen and handed to the booking
        passengerPage.restart().start().resume();
        await(() -> rows(passengers).getCount() == 1);
        rows(passengers).getView(0, null, new android.widget.FrameLayout(passengers)).performClick();
        passengers.findViewById(R.id.busticket_passenger_back_but).performClick();
        passengerPage.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(book.findViewById(R.id.busticket_book_passengers_ll)).contains("张三"));

        book.findViewById(R.id.busticket_book_but).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        BusTicketConfirmActivity confirm = opened(BusTicketConfirmActivity.class);
        assertTrue(((TextView) confirm.findViewById(R.id.busticket_orderconfirm_orderno)).getText().toString().startsWith("BT"));

        // the booking took a seat
        result.onLoadMore(find(result.getWindow().getDecorView(), com.zenbefen.android.factory.views.ListViewLayout.class), true);
        await(() -> texts(rows(result).getView(1, null, new android.widget.FrameLayout(result))).toString().contains("余票:1"));

        // paying answers unpaid: no success, the order stays open
        confirm.findViewById(R.id.busticket_orderconfirm_gopay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!result.isFinishing());
        assertEquals(1, server.count("api/busticket/submit_order"));
    }

    @Test
    public void passengerWithoutANameIsRefused() {
        Bundle extras = new Bundle();
        extras.putInt(BusTicketAddPassengerActivity.PASSENGERINFOTYPE, BusTicketAddPassengerActivity.ADD);
        Go2Util.startDetailActivity(app, "busticket", "BusTicketAddPassenger", null, extras);
        BusTicketAddPassengerActivity add = opened(BusTicketAddPassengerActivity.class);
        ((EditText) add.findViewById(R.id.busticket_passenger_id)).setText("11010519491231002X");
        ((EditText) add.findViewById(R.id.busticket_passenger_phone)).setText("13812345678");
        add.findViewById(R.id.busticket_passenger_save_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请完善乘客信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("api/member/m_myDataCreate"));
        assertTrue(!add.isFinishing());
    }
}
