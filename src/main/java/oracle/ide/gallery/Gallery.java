package oracle.ide.gallery;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionListener;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.wizard.Invokable;
import oracle.ide.wizard.Wizard;
import oracle.ideimpl.gallery.MruItems;

/**
 * The New Gallery dialog, and the one place where a gallery item is invoked.
 */
public final class Gallery {
    private final RootGalleryFolder _root;
    private ObjectGalleryPanel _panel;

    Gallery(RootGalleryFolder root) {
        _root = root;
    }

    /**
     * Shows the modal New Gallery dialog; the item chosen with OK or a
     * double-click (both through the panel) is then invoked in the context.
     */
    public void runDialog(Context context) {
        if (_panel == null) {
            _panel = new ObjectGalleryPanel(_root, context);
        } else {
            _panel.setContext(context);
            _panel.shouldRefresh();
        }
        JDialog dialog = new JDialog(Ide.getMainWindow(), _root.getShortLabel(), true);
        dialog.setName("NewGalleryDialog");
        GalleryElement[] chosen = new GalleryElement[1];
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        ok.setEnabled(_panel.getSelectedItem() != null);
        ListSelectionListener selectionListener = e -> ok.setEnabled(_panel.getSelectedItem() != null);
        ActionListener invokedListener = e -> {
            chosen[0] = _panel.getSelectedItem();
            dialog.dispose();
        };
        ok.addActionListener(e -> {
            GalleryElement element = _panel.getSelectedItem();
            if (element != null) {
                _panel.fireInvokeWizardAction(element);
            }
        });
        cancel.addActionListener(e -> dialog.dispose());
        _panel.addItemsListSelectionListener(selectionListener);
        _panel.addActionListener(invokedListener);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        content.add(_panel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(),
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.setSize(720, 480);
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);

        _root.setMainDividerLocation(_panel.getMainDividerLocation());
        _panel.removeItemsListSelectionListener(selectionListener);
        _panel.removeActionListener(invokedListener);
        content.remove(_panel);
        if (chosen[0] != null) {
            invoke(chosen[0], context);
        }
    }

    /**
     * Invokes the item's wizard in the context with the item's parameters;
     * where the context has a project and the item may be added to the New
     * menu, the project records it among its recently created items.
     * @return the invokable's answer; false where it can't be had.
     */
    static boolean invoke(GalleryElement element, Context context) {
        Invokable invokable = element.getInvokable();
        if (invokable == null) {
            return false;
        }
        boolean invoked = (invokable instanceof Wizard)
            ? ((Wizard)invokable).invoke(context, element.getWizardParameters())
            : invokable.invoke(context);
        Project project = context.getProject();
        if (project != null && element.isAddToNewMenu()) {
            MruItems.getInstance(project).recentlyCreated(element.getInvokableClass(), element.getId());
        }
        return invoked;
    }
}
