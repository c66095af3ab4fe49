/*
 * Checks how the sign-in calendar adapter binds each row. It builds four day beans that run from
 * two days ago to tomorrow, and it sets the adapter's activity detail and rule objects from JSON.
 * It then creates and binds each row by hand and reads the date text, the icon resource, the
 * reward labels and the action type that binding writes back onto each bean. All dates come from
 * the current clock, so the expectations shift with the day the test runs.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ActivityDetail;
import com.dravator.basic.dao.model.response.user.ActivitySignInBean;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.me.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The sign-in calendar: each day's row by its kind, today's reward, a make-up day and a streak milestone ahead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInAdapterTest {

    /**
     * Uses the same pattern that the Gson builder below is given, so the strings that day() writes
     * can be read back as dates.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Returns the date that is offset days from now in yyyy-MM-dd form: 0 is today, -2 is two days
     * ago and 1 is tomorrow. Because it is relative, the test needs no fixed calendar.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return DAY.format(calendar.getTime());
    }

    @Test
    public void rowsShowTheDays() {
        // The date format matches DAY, so any Date field in the beans parses the strings that
        // day() produces.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        List<ActivitySignInBean> days = new ArrayList<>();
        // Each pair is {day offset, itemType}. The items are added in order, so positions 0 to 3
        // are two days ago, yesterday, today and tomorrow, typed 1, 1, 2 and 3.
        int[][] kinds = {{-2, 1}, {-1, 1}, {0, 2}, {1, 3}};
        for (int[] kind : kinds) {
            days.add(gson.fromJson("{\"date\":\"" + day(kind[0]) + "\",\"itemType\":" + kind[1] + "}", ActivitySignInBean.class));
        }
        // activityDetail and ruleInfo are assigned straight to the adapter's fields. They have to
        // be in place before any row is bound, because the rows are rendered from them.
        SignInAdapter adapter = new SignInAdapter();
        // signed two days ago, yesterday missed; today not signed yet, a streak of 2
        adapter.activityDetail = gson.fromJson("{\"currentStartDate\":\"" + day(-10) + "\",\"currentEndDate\":\"" + day(10)
                + "\",\"currentSign\":0,\"continuityDays\":2,\"repairSignNum\":1,\"cycleList\":[{\"signDateList\":[\""
                + day(-2) + "\"]}]}", ActivityDetail.class);
        // 5 points a day; make-ups: 3 a period, within 3 days; 4 days in a row earn a voucher
        adapter.ruleInfo = gson.fromJson("{\"perSignAward\":1,\"perSignAwardType\":1,\"perSignIntegralCount\":5,"
                + "\"continueSignAward\":1,\"continueSignType\":1,\"repairSignOpen\":1,\"repairSignRangeDays\":3,"
                + "\"perDayIntegralRepairMaxCount\":3,\"continueSignAwardList\":[{\"signDays\":4,\"awardType\":3}]}",
                ActivitySignInRuleBean.RuleInfoBean.class);
        adapter.setList(days);
        // The activity is set up so the list has a real context to inflate row layouts from; the
        // list itself is only the parent that createViewHolder needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        // Each row is created and bound directly rather than through a layout pass, so every
        // holder exists without measuring the list.
        XYBaseViewHolder signed = row(adapter, list, 0);
        XYBaseViewHolder missed = row(adapter, list, 1);
        XYBaseViewHolder today = row(adapter, list, 2);
        XYBaseViewHolder tomorrow = row(adapter, list, 3);

        // day(-2) in the form yyyy-MM-dd loses its first five characters to become MM-dd, and
        // dashes become dots, so the expected text is MM.dd.
        assertEquals(day(-2).substring(5).replace('-', '.'), signed.getTextView(R.id.tv_date).getText().toString());
        // The day listed in signDateList gets the past-signed image. The shadow reports which
        // drawable resource the image was created from.
        assertEquals(R.drawable.ic_past_signed_in, shadowOf(((ImageView) signed.getView(R.id.iv_img)).getDrawable()).getCreatedFromResId());
        // Yesterday is unsigned but still inside the 3-day make-up range, so it gets the make-up
        // image instead.
        assertEquals(R.drawable.ic_supplementary_sign_in, shadowOf(((ImageView) missed.getView(R.id.iv_img)).getDrawable()).getCreatedFromResId());
        // Binding writes the action type back onto the bean itself: 2 for the make-up day and 1
        // for today.
        assertEquals(2, days.get(1).getActionType());
        assertEquals("今天", today.getTextView(R.id.tv_date).getText().toString());
        assertEquals("+5积分", today.getTextView(R.id.tv_sign_in_title).getText().toString());
        assertEquals(1, days.get(2).getActionType());
        // signing today and tomorrow makes 4 in a row: the voucher shows beside tomorrow's points
        assertEquals("+5积分", tomorrow.getTextView(R.id.tv_sign_in_title).getText().toString());
        assertEquals("优惠券", tomorrow.getTextView(R.id.tv_multiple_rewards).getText().toString());
    }

    /**
     * createViewHolder inflates the layout for the position's view type, and bindViewHolder goes
     * through the adapter's public path into its onBindViewHolder.
     */
    private static XYBaseViewHolder row(SignInAdapter adapter, RecyclerView list, int position) {
        XYBaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
