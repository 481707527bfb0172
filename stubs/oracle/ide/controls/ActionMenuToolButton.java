// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controls;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** A tool button performing its action, with a drop-down arrow (its right part) listing "ActionMenuActions". */
public class ActionMenuToolButton extends JButton {
    private static final String ACTIONS = "ActionMenuActions";
    private static final int ARROW_WIDTH = 12;

    protected JPopupMenu _popup;
    private final Action _action;

    public ActionMenuToolButton(Action action) {
        super(action);
        _action = action;
        setHideActionText(true);
        Object tip = action.getValue(Action.SHORT_DESCRIPTION);
        tip = tip != null ? tip : action.getValue(Action.NAME);
        setToolTipText(tip != null ? tip.toString() : null);
        action.addPropertyChangeListener(e -> {
            if (ACTIONS.equals(e.getPropertyName()) && _popup != null) {
                _popup.removeAll();
                fillPopup();
                if (_popup.isVisible()) {
                    _popup.pack();
                }
            }
        });
    }

    protected JPopupMenu createPopupMenu() {
        _popup = new JPopupMenu();
        fillPopup();
        return _popup;
    }

    protected void releasePopupMenu() {
        if (_popup != null) {
            _popup.setVisible(false);
            _popup = null;
        }
    }

    private void fillPopup() {
        if (_action.getValue(ACTIONS) instanceof Action[] actions) {
            for (Action a : actions) {
                if (a == null) {
                    _popup.addSeparator();
                } else {
                    _popup.add(new JMenuItem(a));
                }
            }
        }
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e) && isEnabled()
                && e.getX() >= getWidth() - getInsets().right) {
            if (_popup == null) {
                createPopupMenu();
            }
            _popup.show(this, 0, getHeight());
            return;
        }
        super.processMouseEvent(e);
    }

    @Override
    public Insets getInsets() {
        Insets insets = (Insets) super.getInsets().clone();
        insets.right += ARROW_WIDTH;
        return insets;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int x = getWidth() - getInsets().right + (ARROW_WIDTH - 7) / 2;
        int y = getHeight() / 2 - 2;
        g.setColor(isEnabled() ? getForeground() : UIManager.getColor("Button.disabledText"));
        g.fillPolygon(new int[] {x, x + 7, x + 3}, new int[] {y, y, y + 4}, 3);
    }

    @Override
    public void removeNotify() {
        releasePopupMenu();
        super.removeNotify();
    }
}
