/*
 * Null-tolerant equality: identical references or two nulls are equal, otherwise equals decides.
 */
package app.rpc;

public abstract class EqualityUtil {
    public static boolean equal(Object a, Object b) {
        return a == b ? true:(a != null && a.equals(b));
    }
}
