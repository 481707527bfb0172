// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import oracle.bali.share.nls.StringUtils;

/**
 * Builds menus whose items are grouped in sections: sections in id order with separators between
 * them, the items of a section by weight, or by name where {@link #sortSectionByName} was asked.
 */
public abstract class MenuManager {
    private static final String SECTION = "ide.menu.section";
    static final String WEIGHT = "ide.menu.weight";
    private static final String SORTED_BY_NAME = "ide.menu.sortedByName";
    private static final Map<String, JMenu> MENUS = new HashMap<>();

    public static JMenu getJMenu(String key) {
        return MENUS.get(key);
    }

    public static void putJMenu(String key, JMenu menu) {
        MENUS.put(key, menu);
    }

    /** A submenu; an '&' in the label marks its mnemonic where none is given. */
    public JMenu createSubMenu(String label, Integer mnemonic, float weight) {
        JMenu menu = new JMenu(StringUtils.stripMnemonic(label));
        Integer key = mnemonic != null ? mnemonic : StringUtils.getMnemonicKeyCode(label);
        if (key != null) {
            menu.setMnemonic(key);
        }
        menu.putClientProperty(WEIGHT, weight);
        return menu;
    }

    public JMenuItem createMenuItem(IdeAction action, float weight) {
        JMenuItem item = new JMenuItem(action);
        item.putClientProperty(WEIGHT, weight);
        return item;
    }

    public JMenuItem createMenuItem(IdeAction action) {
        return createMenuItem(action, 0f);
    }

    @SuppressWarnings("unchecked")
    public void sortSectionByName(JComponent menu, float sectionId) {
        JComponent container = container(menu);
        Set<Float> sections = (Set<Float>)container.getClientProperty(SORTED_BY_NAME);
        if (sections == null) {
            sections = new HashSet<>();
            container.putClientProperty(SORTED_BY_NAME, sections);
        }
        sections.add(sectionId);
        sort(container, items(container, null));
    }

    static JComponent container(Container menu) {
        return menu instanceof JMenu ? ((JMenu)menu).getPopupMenu() : (JComponent)menu;
    }

    /** Puts the component into the menu in the section (null: its own section, 0 when none). */
    static void place(Component component, Container menu, Float section) {
        if (component instanceof JSeparator) {
            return;
        }
        JComponent container = container(menu);
        if (section != null) {
            ((JComponent)component).putClientProperty(SECTION, section);
        }
        List<Component> items = items(container, component);
        items.add(component);
        sort(container, items);
    }

    static List<Component> items(JComponent container, Component except) {
        List<Component> items = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (!(c instanceof JSeparator) && c != except) {
                items.add(c);
            }
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    static void sort(JComponent container, List<Component> items) {
        Set<Float> byName = (Set<Float>)container.getClientProperty(SORTED_BY_NAME);
        Collator collator = Collator.getInstance();
        items.sort(Comparator.comparing(MenuManager::section).thenComparing((a, b) ->
            byName != null && byName.contains(section(a)) ? collator.compare(text(a), text(b))
                                                            : Float.compare(weight(a), weight(b))));
        container.removeAll();
        Float last = null;
        for (Component c : items) {
            if (last != null && !last.equals(section(c))) {
                container.add(new JPopupMenu.Separator());
            }
            container.add(c);
            last = section(c);
        }
        container.revalidate();
    }

    private static Float section(Component c) {
        Object section = ((JComponent)c).getClientProperty(SECTION);
        return section != null ? (Float)section : 0f;
    }

    private static float weight(Component c) {
        Object weight = ((JComponent)c).getClientProperty(WEIGHT);
        return weight != null ? (Float)weight : 0f;
    }

    private static String text(Component c) {
        return c instanceof AbstractButton ? String.valueOf(((AbstractButton)c).getText()) : "";
    }

    /** @return the command id of a menu item's action, or -1. */
    static int commandId(Component c) {
        if (c instanceof AbstractButton && ((AbstractButton)c).getAction() instanceof IdeAction) {
            return ((IdeAction)((AbstractButton)c).getAction()).getCommandId();
        }
        return -1;
    }
}
