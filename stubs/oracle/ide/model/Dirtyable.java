// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

/** Something that knows whether it has unsaved changes. */
public interface Dirtyable {
    boolean isDirty();

    void markDirty(boolean dirty);
}
