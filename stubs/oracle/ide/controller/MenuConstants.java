// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

/** Menu weights of the host's File menu. */
public final class MenuConstants {
    public static final float WEIGHT_FILE_NEW_GALLERY = 1.0f;

    private MenuConstants() {
    }
}
