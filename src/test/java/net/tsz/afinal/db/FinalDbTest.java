package net.tsz.afinal.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The factory keeps search history, live comments and cached statistics in FinalDb. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalDbTest {

    public static class HistoryBean {
        private int id;
        private String keyword;
        private long savetime;
        private boolean top;
    }

    private static HistoryBean bean(String keyword, long time) {
        HistoryBean bean = new HistoryBean();
        bean.keyword = keyword;
        bean.savetime = time;
        bean.top = time % 2 == 0;
        return bean;
    }

    @Test
    public void savesFindsAndDeletesBeans() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "test.db");
        HistoryBean first = bean("news", 10);
        db.save(first);
        db.save(bean("weather", 11));
        db.save(bean("news", 12));
        assertTrue(first.id > 0);

        List<HistoryBean> all = db.findAll(HistoryBean.class, "id");
        assertEquals(3, all.size());
        assertEquals("weather", all.get(1).keyword);
        assertEquals(11, all.get(1).savetime);
        assertTrue(all.get(2).top);

        assertEquals(2, db.findAllByWhere(HistoryBean.class, "keyword='news'").size());
        db.deleteByWhere(HistoryBean.class, "savetime='10'");
        assertEquals(2, db.findAll(HistoryBean.class).size());
        db.deleteByWhere(HistoryBean.class, null);
        assertEquals(0, db.findAllByWhere(HistoryBean.class, null).size());
    }
}
