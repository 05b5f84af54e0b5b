/*
 * Tests whether a package name starts with a fixed prefix. The check is case-sensitive, and null
 * never matches.
 */
package common;

public final class StringUtils {

    private StringUtils() {}

    /**
     * Whether the package belongs to one of the SDK's own host apps.
     */
    public static boolean isHostPackage(String packageName) {
        return packageName != null && packageName.startsWith("com.calldorado");
    }
}
