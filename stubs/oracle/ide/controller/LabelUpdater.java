// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import oracle.ide.Context;

/** Works out an action's label each time the action is updated. */
public interface LabelUpdater {
    String labelWhenEnabled(Context context, IdeAction action, String originalLabel);

    String labelWhenDisabled(Context context, IdeAction action, String originalLabel);

    void setEnabledFormat(String format);

    void setDisabledFormat(String format);
}
