// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.wizard;

import oracle.ide.Context;

/** A wizard: an invokable that may take the parameters of the item that invokes it. */
public abstract class Wizard implements Invokable {
    /** Invokes the wizard with parameters; this one ignores them. */
    public boolean invoke(Context context, String[] params) {
        return invoke(context);
    }
}
