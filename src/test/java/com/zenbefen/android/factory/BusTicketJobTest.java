/*
 * Drives the bus ticket module from end to end against the ModuleTestSupport server: search, pick
 * a line, add a passenger, book, try to pay, then find the order in the user's ticket list. No
 * activity is launched by the framework. Each step reads the next intent the application started
 * and builds that activity with openedController, so every click that starts an activity must be
 * followed by opened before the next start. signIn saves a user through Util.saveUserInfo before
 * each test, and signOut blanks Variable.SETTING_USER_TOKEN after it. Two more tests check editing
 * a passenger and refusing one without a name.
 */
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
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XListView;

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
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A bus search between two cities on a day, a passenger, a booking and its payment (unpaid), the order opened from 我的车票. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BusTicketJobTest extends ModuleTestSupport {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.setId("7");
        user.setAccess_token("tok-bus");
        Util.saveUserInfo(user);
    }

    @After
    public void signOut() {
        Variable.SETTING_USER_TOKEN = "";
    }

    /**
     * Fails with a timed-out message if the condition doesn't hold within waitFor's limit.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", waitFor(done));
    }

    /** The activity that the last start asked for, created and shown. */
    static <T extends Activity> T opened(Class<T> type) {
        return openedController(type).get();
    }

    /**
     * Takes the next started intent off the application's queue, checks that it targets type, and
     * builds the activity with that intent through create, start and resume. The controller is
     * returned so a test can drive later lifecycle steps itself, as it does with the passenger
     * page.
     */
    static <T extends Activity> ActivityController<T> openedController(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The list's own adapter (inside the header wrapper). */
    static ListAdapter rows(Activity activity) {
        // The XListView wraps its adapter in a HeaderViewListAdapter when it has headers.
        // Unwrapping keeps row positions and counts free of header rows.
        ListAdapter adapter = find(activity.getWindow().getDecorView(), XListView.class).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Collects every TextView's text depth-first in child order, including the row itself when it
     * is a TextView; EditText is a TextView, so its text is included too.
     */
    static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        if (row instanceof TextView) texts.add(((TextView) row).getText().toString());
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) texts.addAll(texts(((ViewGroup) row).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void searchListsTheLinesAndABookingWithAPassengerStaysUnpaid() throws Exception {
        // the module opens by its sign; the first departure station is set, the destination typed
        Go2Util.goTo(app, "busticket", null, null, null);
        ActivityController<ModuleActivity> module = openedController(ModuleActivity.class);
        View page = module.get().getWindow().getDecorView();
        // The start field is filled asynchronously, so the test waits for it before typing the
        // destination.
        await(() -> "南京".equals(((EditText) page.findViewById(R.id.busticket_start)).getText().toString()));
        ((EditText) page.findViewById(R.id.busticket_end)).setText("上海");
        page.findViewById(R.id.busticket_check_but).performClick();
        BusTicketResultActivity result = opened(BusTicketResultActivity.class);
        // This reads the module page, not the result activity, and waits for both cities to appear
        // there.
        await(() -> texts(page.findViewById(R.id.busticket_comment_list)).containsAll(Arrays.asList("南京", "上海")));
        await(() -> rows(result).getCount() == 2);
        // Row 1 is the line under test. A fresh FrameLayout parent lets getView build the row with
        // layout params without attaching it anywhere.
        View line = rows(result).getView(1, null, new android.widget.FrameLayout(result));
        assertTrue(texts(line).toString(), texts(line).contains("南京南站汽车客运站"));
        assertTrue(texts(line).toString(), texts(line).toString().contains("余票:2"));

        // the line's row opens the booking; its passenger list adds a passenger
        line.performClick();
        BusTicketBookActivity book = opened(BusTicketBookActivity.class);
        book.findViewById(R.id.busticket_book_addpassengers_ll).performClick();
        ActivityController<BusTicketPassengerActivity> passengerPage = openedController(BusTicketPassengerActivity.class);
        BusTicketPassengerActivity passengers = passengerPage.get();
        // Waiting for the passenger page's first load to reach the server keeps its reply from
        // landing in the middle of the steps below.
        await(() -> server.count("api/member/m_myDataShow") == 1);
        // Pausing and stopping the passenger page puts it in the background while the add page is
        // on top. The restart below can then bring it back through its restart and resume steps,
        // where the new passenger must appear.
        passengerPage.pause().stop();
        passengers.findViewById(R.id.busticket_passenger_add_but).performClick();
        BusTicketAddPassengerActivity add = opened(BusTicketAddPassengerActivity.class);
        // The id type is filled from a server reply, and waiting for it means the form is ready
        // before saving.
        await(() -> ((TextView) add.findViewById(R.id.busticket_passenger_idtype)).getText().length() > 0);
        ((EditText) add.findViewById(R.id.busticket_passenger_name)).setText("张三");
        ((EditText) add.findViewById(R.id.busticket_passenger_id)).setText("11010519491231002X");
        ((EditText) add.findViewById(R.id.busticket_passenger_phone)).setText("13812345678");
        add.findViewById(R.id.busticket_passenger_save_but).performClick();
        // The add page finishing is the sign that the save went through.
        await(add::isFinishing);

        // back on the list, the new passenger is chosen and handed to the booking
        passengerPage.restart().start().resume();
        // After resuming, the list must hold one row, the passenger just saved.
        await(() -> rows(passengers).getCount() == 1);
        rows(passengers).getView(0, null, new android.widget.FrameLayout(passengers)).performClick();
        passengers.findViewById(R.id.busticket_passenger_back_but).performClick();
        // The passenger page is destroyed after its back button, and idling runs the pending
        // main-thread work; after that, the booking page must list the chosen passenger.
        passengerPage.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(book.findViewById(R.id.busticket_book_passengers_ll)).contains("张三"));

        book.findViewById(R.id.busticket_book_but).performClick();
        // The confirm page is started only after the booking reply, so the test waits for a queued
        // start. peekNextStartedActivity leaves the intent in the queue for opened to take.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        BusTicketConfirmActivity confirm = opened(BusTicketConfirmActivity.class);
        // Only the prefix is checked because the rest of the order number comes from the server.
        assertTrue(((TextView) confirm.findViewById(R.id.busticket_orderconfirm_orderno)).getText().toString().startsWith("BT"));

        // the booking took a seat
        result.onLoadMore(find(result.getWindow().getDecorView(), com.zenbefen.android.factory.views.ListViewLayout.class), true);
        // The booking takes one seat, so the remaining count goes from 2, checked before booking,
        // to 1.
        await(() -> texts(rows(result).getView(1, null, new android.widget.FrameLayout(result))).toString().contains("余票:1"));

        // paying answers unpaid: no success, the order stays open
        confirm.findViewById(R.id.busticket_orderconfirm_gopay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the pay click and idling, the result page must still be open.
        assertTrue(!result.isFinishing());

        // the module's own list of the user's tickets has the order
        module.pause().resume();
        // The ticket list view may not exist yet, so the null check comes before its adapter is
        // read.
        await(() -> find(page, com.zenbefen.android.factory.views.ListViewLayout.class) != null
                && find(page, com.zenbefen.android.factory.views.ListViewLayout.class).getAdapter().getCount() == 1);

        // 我的车票: the order, still to pay, opens its page with its number
        String number = ((TextView) confirm.findViewById(R.id.busticket_orderconfirm_orderno)).getText().toString();
        // Row 0 is the only order, the one just booked.
        View order = find(page, com.zenbefen.android.factory.views.ListViewLayout.class).getAdapter().getView(0, null, new android.widget.FrameLayout(app));
        assertTrue(texts(order).toString(), texts(order).contains("待支付"));
        order.performClick();
        BusTicketConfirmActivity detail = opened(BusTicketConfirmActivity.class);
        // The detail page fills its number from the server, so the test waits instead of asserting
        // at once.
        await(() -> number.equals(((TextView) detail.findViewById(R.id.busticket_orderconfirm_orderno)).getText().toString()));
    }

    @Test
    public void editingAPassengerKeepsItsTicketAndIdTypes() throws Exception {
        BusTicketPassengerBean passenger = new BusTicketPassengerBean();
        passenger.setRealname("李四");
        passenger.setTickettype("半票");
        passenger.setProvetype("护照");
        Bundle extras = new Bundle();
        // Opens the add-passenger page in update mode with an existing passenger whose ticket and
        // id types are already set.
        extras.putInt(BusTicketAddPassengerActivity.PASSENGERINFOTYPE, BusTicketAddPassengerActivity.UPADTE);
        extras.putSerializable(BusTicketAddPassengerActivity.PASSENGERBEAN, passenger);
        Go2Util.startDetailActivity(app, "busticket", "BusTicketAddPassenger", null, extras);
        BusTicketAddPassengerActivity edit = opened(BusTicketAddPassengerActivity.class);
        // the type lists come after the passenger's own types are shown
        await(() -> server.count("api/busticket/ident_type") == 1);
        long settled = System.currentTimeMillis() + 500;
        // waitFor serves only as a timed pause here, and its result is ignored because the
        // condition turns true with time alone.
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("半票", ((TextView) edit.findViewById(R.id.busticket_passenger_tickettype)).getText().toString());
        assertEquals("护照", ((TextView) edit.findViewById(R.id.busticket_passenger_idtype)).getText().toString());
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
        // The refusal is reported as the latest toast.
        assertEquals("请完善乘客信息", ShadowToast.getTextOfLatestToast());
        // No create request reached the server, so the missing name was caught before any call was
        // made.
        assertEquals(0, server.count("api/member/m_myDataCreate"));
        // The page stays open so the form can still be completed.
        assertTrue(!add.isFinishing());
    }
}
