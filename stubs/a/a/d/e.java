// Stand-in for the shrunk name of RxJava 2's io.reactivex.functions.Function that FileActions calls.
package a.a.d;

public interface e<T, R> {

    /** apply */
    R a(T t) throws Exception;
}
