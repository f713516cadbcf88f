// Stand-in for the shrunk name of RxJava 2's io.reactivex.schedulers.Schedulers that FileActions calls.
package a.a.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    /** Schedulers.io() */
    public static Scheduler a() {
        return Schedulers.io();
    }
}
