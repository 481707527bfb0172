// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.ui.search;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchField extends JPanel {
    public enum Style { SEARCH, FILTER }

    private final JTextField _textField = new JTextField();
    private Style _style = Style.SEARCH;
    private Component _keyTarget;

    public SearchField() {
        super(new BorderLayout());
        add(_textField, BorderLayout.CENTER);
        _textField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireSearchPerformed();
            }

            public void removeUpdate(DocumentEvent e) {
                fireSearchPerformed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        _textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN -> {
                        if (_keyTarget != null) {
                            _keyTarget.dispatchEvent(new KeyEvent(_keyTarget, e.getID(), e.getWhen(),
                                    e.getModifiersEx(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation()));
                            e.consume();
                        }
                    }
                    default -> { }
                }
            }
        });
    }

    public JTextField getTextField() {
        return _textField;
    }

    public void setStyle(Style style) {
        _style = style;
    }

    public void setKeyEventTargetComponent(Component c) {
        _keyTarget = c;
    }

    public void addSearchListener(SearchListener l) {
        listenerList.add(SearchListener.class, l);
    }

    public void removeSearchListener(SearchListener l) {
        listenerList.remove(SearchListener.class, l);
    }

    private void fireSearchPerformed() {
        SearchEvent event = new SearchEvent(this, _textField.getText());
        for (SearchListener l : listenerList.getListeners(SearchListener.class)) {
            l.searchPerformed(event);
        }
    }
}
