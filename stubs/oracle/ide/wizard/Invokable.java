// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.wizard;

import oracle.ide.Context;

/** Something the IDE runs in a context, such as a wizard. */
public interface Invokable {
    /** @return true if it did its work. */
    boolean invoke(Context context);
}
