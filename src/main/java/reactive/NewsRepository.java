package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * The timed sources of the news lists.
 */
public class NewsRepository {

    /** A tick every period, counting from 0. */
    public static Observable<Long> interval(long period, TimeUnit unit) {
        return Observable.interval(period, unit);
    }
}
