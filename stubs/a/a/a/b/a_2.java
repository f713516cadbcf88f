// Stand-in for the shrunk name of RxAndroid 2's io.reactivex.android.schedulers.AndroidSchedulers that FileActions calls.
package a.a.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {

    /** AndroidSchedulers.mainThread() */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
