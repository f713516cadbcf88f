// Stand-in for the shrunk name of RxJava 2's io.reactivex.ObservableSource that FileActions calls.
package a.a;

import io.reactivex.ObservableSource;

/** What flatMap's function returns: any source of items. */
public interface f_2<T> extends ObservableSource<T> {
}
