// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ideimpl.extension;

/** Tells whether the IDE runs with old-style menus (system property ide.menu.oldstyle). */
public final class OldStyleMenuUtil {
    private static final OldStyleMenuUtil INSTANCE = new OldStyleMenuUtil();

    public static OldStyleMenuUtil getInstance() {
        return INSTANCE;
    }

    public boolean isOldStyleMenu() {
        return Boolean.getBoolean("ide.menu.oldstyle");
    }
}
