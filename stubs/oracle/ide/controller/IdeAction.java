// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;

/**
 * A command of the IDE, known by its command id. Its controller performs it in the context of
 * the current selection and updates its enabled state; a label updater may change its label.
 */
public class IdeAction extends AbstractAction {
    private static final Map<Integer, IdeAction> ACTIONS = new LinkedHashMap<>();
    private final int _cmdId;
    private final String _label;
    private final Controller _controller;
    private LabelUpdater _labelUpdater;

    private IdeAction(int cmdId, String label, Icon icon, Controller controller) {
        _cmdId = cmdId;
        _label = label;
        _controller = controller;
        setLabel(label);
        putValue(SMALL_ICON, icon);
    }

    /** Creates and registers the action of the command id; an '&' in the label marks its mnemonic. */
    public static synchronized IdeAction create(int cmdId, String label, Icon icon, Controller controller) {
        IdeAction action = new IdeAction(cmdId, label, icon, controller);
        ACTIONS.put(cmdId, action);
        return action;
    }

    /** @return the registered action of the command id, or null. */
    public static synchronized IdeAction get(int cmdId) {
        return ACTIONS.get(cmdId);
    }

    /** Updates every action for the context, as the host does when the selection changes. */
    public static void updateAll(Context context) {
        for (IdeAction action : new ArrayList<>(ACTIONS.values())) {
            action.updateAction(context);
        }
    }

    public int getCommandId() {
        return _cmdId;
    }

    public void setLabelUpdater(LabelUpdater labelUpdater) {
        _labelUpdater = labelUpdater;
    }

    /** Asks the controller to update the action, then the label updater for its label. */
    public void updateAction(Context context) {
        if (_controller != null) {
            _controller.update(this, context);
        }
        if (_labelUpdater != null) {
            setLabel(isEnabled() ? _labelUpdater.labelWhenEnabled(context, this, _label)
                                 : _labelUpdater.labelWhenDisabled(context, this, _label));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (_controller != null) {
            _controller.handleEvent(this, Context.newIdeContext());
        }
    }

    private void setLabel(String label) {
        putValue(NAME, StringUtils.stripMnemonic(label));
        putValue(SHORT_DESCRIPTION, StringUtils.stripMnemonic(label));
        putValue(MNEMONIC_KEY, StringUtils.getMnemonicKeyCode(label));
    }
}
