// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.util;

public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
