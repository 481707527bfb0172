/*
 * Builds the gallery dialog's main panel: a search row on top and a split pane below, with a
 * category tree on the left and the items of the selected category on the right. The constructor
 * lays out the components, installs one shared EventHandler for all events and then calls
 * rebuildGallery. rebuildGallery turns the RootGalleryFolder into tree nodes, drops empty folders,
 * appends a synthetic all-items folder as the root's last child and restores the expansion,
 * category and item saved in the model. Selecting a tree node replaces the list model, and each
 * settled list selection is written back to the model. A double click on an item sends an
 * ActionEvent to the registered action listeners. The flags _explicitInitialSel and
 * _persistLastSelectionIndex decide when a selection change is saved to the model.
 */
package oracle.ide.gallery;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.Invokable;
import oracle.javatools.border.JavatoolsBorderFactory;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.search.SearchListener;
import oracle.javatools.util.ModelUtil;

/**
 * ObjectGalleryPanel
 * Shows a search field, a tree of gallery categories and the list of
 * gallery items of the selected category. Double clicking an item invokes
 * its wizard through the registered action listeners.
 */
final class ObjectGalleryPanel extends JPanel
{
    /**
     * When true, each settled list selection prints the item's name, invokable class and id to
     * standard output (see the list valueChanged handler).
     */
    private static final boolean DEBUG_GALLERY_ITEMS =
                                                       GalleryHandler.DEBUG_GALLERY_HOOK_ITEMS;

    /**
     * The left tree gets a third of any extra width. The same value serves as a proportional
     * divider location when the model has no stored pixel location.
     */
    private static final double MAIN_SPLITTER_RESIZE_WEIGHT = 0.33;

    // Bottom border for the list headers
    private static final Border UNDERLINE_BORDER = JavatoolsBorderFactory.createBottomBorder(SystemColor.controlShadow);

    /**
     * The components are package-private and final, so code in this package can reach them
     * directly. Their setup happens in jbInit and postInit.
     */
    final SearchField searchField = new SearchField();
    final JPanel searchPanel = new JPanel();
    final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
    final JLabel lblCat = new JLabel();
    final JLabel lblItems = new JLabel();
    final JCheckBox chkShowAllDescriptions = new JCheckBox();
    final JLabel lblDescription = new JLabel();
    
    final JScrollPane jspTreeCat = new JScrollPane();
    /**
     * The horizontal scroll bar is never shown, so list cells are laid out to the viewport width.
     */
    final JScrollPane jspListItems = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    final JPanel itemsListHeaderPanel = new JPanel();
    final JPanel itemsContainerPanel = new JPanel();

    final JList itemsList = new GalleryItemsList();
    final JTree treeCat = new JTree();
    
    final BorderLayout borderLayout = new BorderLayout(5, 10);

    /**
     * This panel replaces the items list in jspListItems' viewport when a search matches nothing.
     * makeItemsListVisible puts the list back.
     */
    final NoResultsFoundPanel noSearchResultsPanel;

    // PRIVATE FIELDS
    private transient RootGalleryFolder _model;
    /**
     * Passed to each new items renderer and to GalleryElement.isAvailable when an item is invoked.
     * setContext replaces it for those later uses.
     */
    private transient Context _context;

    // tree data
    private transient TreeModel _treeModel;
    /**
     * Built again on each createTreeModel call. Its node is added after pruning, so it stays the
     * root's last child. restoreTreeSelection and searchPerformed depend on that when they build
     * its path from getLastChild.
     */
    private transient AllItemsFolder _allItemsFolder;
    
    // gallery data - persistence & initialization helper
    private boolean _explicitInitialSel;
    /**
     * When false, the next settled list selection is not saved. The list valueChanged handler sets
     * it back to true after every settled change, so one false value skips exactly one save.
     */
    private boolean _persistLastSelectionIndex = true;
    /**
     * Records which folder each element came from while tree nodes are built. It is shared with
     * the items renderers and the all-items folder.
     */
    private final GalleryElementHierarchyMgr _hierarchyMgr =
                                                             new GalleryElementHierarchyMgr();

    /**
     * ObjectGalleryPanel(RootGalleryFolder,Context)
     * Constructs the panel and builds the gallery from the model.
     * @param model The gallery model this panel shows.
     * @param context The context used to check whether gallery items are available.
     */
    ObjectGalleryPanel(RootGalleryFolder model, Context context)
    {
        super();
        _model = model;
        _context = context;
        setName("NormalGalleryPanel");
        // Must be created before jbInit, which names this panel.
        this.noSearchResultsPanel = new NoResultsFoundPanel();
        // A failure in jbInit or postInit is printed through Assert instead of being thrown, so
        // the caller still gets a panel, perhaps only partly built.
        try
        {
            jbInit();
            postInit();
        }
        catch (Exception e)
        {
            Assert.printStackTrace(e);
        }
    }

    /**
     * jbInit() builds the components and the layout
     */
    private void jbInit() throws Exception
    {
        // Keeps 5 pixels between columns and 10 between the search row and the split pane.
        this.setLayout(borderLayout);
        this.setPreferredSize(new Dimension(450, 300));
        
        // Labels and the checkbox text come from the gallery resource bundle by index. resLabel
        // also pairs each label with the component it describes.
        ResourceUtils.resButton(this.chkShowAllDescriptions,
                                GalleryArb.getString(9));
        chkShowAllDescriptions.setName("ShowAllDescriptionsCheckbox");
        ResourceUtils.resLabel(this.lblCat, this.treeCat,
                               GalleryArb.getString(7));
        ResourceUtils.resLabel(this.lblItems, this.itemsList,
                               GalleryArb.getString(10));

        this.searchField.setName("SearchField");
        this.searchField.getTextField().setName("SeachTextField");
        this.searchField.setStyle(SearchField.Style.FILTER);
        // Makes the category tree the target of the key events that the search field passes on.
        this.searchField.setKeyEventTargetComponent(this.treeCat);
        this.searchPanel.setLayout(new GridBagLayout());
        this.noSearchResultsPanel.setName("NoResultsFound");

        // Search row: search field and filler
        GridBagConstraints g = new GridBagConstraints();
        g.anchor = GridBagConstraints.WEST;
        g.gridy = 0;
        g.gridx = 1;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weightx = 1.0;
        this.searchPanel.add(this.searchField, g);
        g.gridx++;
        this.searchPanel.add(Box.createHorizontalBox(), g); // filler
        g.gridx++;

        // The category tree
        treeCat.setName(getName() + ".CategoryList");
        treeCat.setExpandsSelectedPaths(true);
        // The root node, which holds the RootGalleryFolder, is hidden. Root handles let its
        // top-level folders expand from the first column.
        treeCat.setRootVisible(false);
        treeCat.setShowsRootHandles(true);
        treeCat.setScrollsOnExpand(true);
        // Single selection, because the tree selection handler reads only getSelectionPath.
        treeCat.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jspTreeCat.setBorder(null);
        jspTreeCat.setColumnHeaderView(this.lblCat);
        jspTreeCat.setViewportView(treeCat);

        // The items list
        itemsList.setName(getName() + ".ItemsList");
        itemsList.setBorder(null);
        itemsList.setAutoscrolls(true);
        itemsList.setOpaque(true);
        itemsList.setBackground(Color.WHITE);
        // Single selection; the list selection handler reads only the minimum selection index.
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.lblCat.setBorder(BorderFactory.createCompoundBorder(UNDERLINE_BORDER, BorderFactory.createEmptyBorder(3, 2, 3, 2)));
        
        jspListItems.setName(getName() + ".JSPItemsList");
        // The white viewport makes the empty area below the last item match the white list
        // background.
        jspListItems.setBorder(BorderFactory.createEmptyBorder());
        jspListItems.getViewport().setBackground(Color.WHITE);

        splitPane.setName("ItemsListSplitPane");
        splitPane.setResizeWeight(MAIN_SPLITTER_RESIZE_WEIGHT);
        itemsListHeaderPanel.setLayout(new GridBagLayout());
        itemsListHeaderPanel.setBorder(BorderFactory.createCompoundBorder(UNDERLINE_BORDER,
                                                                    BorderFactory.createEmptyBorder(1, 2, 1, 2)));
        // The header label stretches across the row (weight 1.0, HORIZONTAL). The checkbox keeps
        // its preferred size at the east edge.
        this.itemsListHeaderPanel.add(lblItems,
                                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 0, 0, 0), 0, 0));
        this.itemsListHeaderPanel.add(chkShowAllDescriptions,
                                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                         new Insets(0, 0, 0, 0), 0, 0));
        itemsContainerPanel.setLayout(new BorderLayout());
        itemsContainerPanel.setBorder(null);
        itemsContainerPanel.setOpaque(true);
        itemsContainerPanel.setBackground(SystemColor.WHITE);
        itemsContainerPanel.add(itemsListHeaderPanel, BorderLayout.NORTH);
        jspListItems.setViewportView(this.itemsList);
        itemsContainerPanel.add(jspListItems, BorderLayout.CENTER);

        splitPane.setLeftComponent(jspTreeCat);
        splitPane.setRightComponent(itemsContainerPanel);
        
        this.add(this.searchPanel, BorderLayout.NORTH);      
        this.add(this.splitPane, BorderLayout.CENTER);
    }

    /**
     * postInit()
     * Installs the renderers and listeners, then builds the gallery tree.
     */
    private void postInit()
    {
        // The show-descriptions flag is a renderer constructor argument, so itemStateChanged
        // creates a new renderer when the checkbox is toggled.
        this.treeCat.setCellRenderer(new CategoryTreeCellRenderer());
        this.itemsList.setCellRenderer(new GalleryItemsListCellRenderer(_context, _hierarchyMgr,
                                                                       _model.isShowDescriptions()));

        chkShowAllDescriptions.setSelected(_model.isShowDescriptions());

        // The listeners go in before rebuildGallery so that the tree selection rebuildGallery
        // makes fills the items list through the tree selection handler. Without them,
        // restoreLastSelectedItem would search an empty list.
        EventHandler listener = new EventHandler();
        this.addHierarchyListener(listener);
        this.itemsList.getSelectionModel().addListSelectionListener(listener);
        this.itemsList.addMouseListener(listener);
        this.treeCat.addTreeSelectionListener(listener);
        this.treeCat.addTreeExpansionListener(listener);
        this.searchField.addSearchListener(listener);
        this.chkShowAllDescriptions.addItemListener(listener);

        this.rebuildGallery();
        // JTree shows cell tooltips only after it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this.treeCat);
    }

    /**
     * Builds new nodes for the whole model. allElements collects, without duplicates, the elements
     * of every folder below the root, and it becomes the content of the all-items folder. That
     * folder's node gets a null list, so nothing is collected for it.
     */
    private TreeModel createTreeModel()
    {
        // Create all items list and dual reference in model
        List<GalleryElement> allElements = new ArrayList<GalleryElement>();
        GalleryTreeNode root = new GalleryTreeNode(_model, allElements);
        pruneEmptyFolders(root);
        _allItemsFolder = new AllItemsFolder(_hierarchyMgr, allElements);
        root.add(new GalleryTreeNode(_allItemsFolder, null));
        _treeModel = new DefaultTreeModel(root);
        return _treeModel;
    }

    /**
     * Removes leaf folder nodes that have no items, unless the model
     * populates the folder lazily.
     */
    private void pruneEmptyFolders(GalleryTreeNode folderNode)
    {
        // Removals are gathered first and done after the loop, because removing children while
        // their enumeration is running would disturb it.
        List<GalleryTreeNode> toPrune = new ArrayList<GalleryTreeNode>();
        for (Enumeration e = folderNode.children(); e.hasMoreElements(); ) {
            GalleryTreeNode child = (GalleryTreeNode)e.nextElement();
            // Nodes that have child nodes are descended into and never removed here. Only a leaf
            // is a candidate.
            if (child.getChildCount() > 0) {
                pruneEmptyFolders(child);
            } else if (child.getGalleryFolder().getElementChildren().length == 0
                       && !_model.isFolderPopulatedLazily(child.getGalleryFolder().getName())) {
                // Example: a leaf folder with zero elements whose name the model does not report
                // as lazily populated is removed. A lazily populated empty folder stays, because
                // its items are registered when it is selected.
                toPrune.add(child);
            }
        }
        for (GalleryTreeNode node : toPrune) {
            folderNode.remove(node);
        }
    }

    /**
     * Returns null for a null path and for a path whose last component is not a GalleryTreeNode,
     * such as an empty selection.
     */
    private GalleryFolder getGalleryFolder(TreePath path)
    {
        if (path == null) {
            return null;
        }
        Object lastPath = path.getLastPathComponent();
        if (!(lastPath instanceof GalleryTreeNode)) {
            return null;
        }
        GalleryTreeNode treeNode = (GalleryTreeNode) lastPath;
        return treeNode.getGalleryFolder();
    }

    /**
     * Walks every node, the root included, in breadth-first order and expands the ones whose
     * folder has its expanded flag set. The tree expansion handlers keep those flags current, so
     * expansion survives a rebuild.
     */
    private void restoreTreeExpansion()
    {
        GalleryTreeNode root = getRoot();
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
            GalleryTreeNode node = (GalleryTreeNode) e.nextElement();
            GalleryFolder folder = node.getGalleryFolder();
            if (folder.isExpanded()) {
                this.treeCat.expandPath(new TreePath(node.getPath()));
            }
        }
    }
    
    /**
     * The saved path holds nodes from an earlier tree model, so the matching node is found by
     * comparing folder identity (==) with each new node's user object. The all-items folder is a
     * new instance after each rebuild, so it is matched by type and selected as the root's last
     * child. Returns false, with row 0 selected, when no node matches, for example when the saved
     * folder was pruned.
     */
    private boolean restoreTreeSelection(TreePath selectedPath)
    {
        GalleryFolder selectedFolder = getGalleryFolder(selectedPath);
        TreePath path;
        if (selectedFolder instanceof AllItemsFolder) {
            path = new TreePath(new Object[] {getRoot(), getRoot().getLastChild()});
            this.treeCat.setSelectionPath(path);
            this.treeCat.scrollPathToVisible(path);
            return true;
        }
        
        GalleryTreeNode root = getRoot();
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
            GalleryTreeNode next = (GalleryTreeNode) e.nextElement();
            if (selectedFolder == next.getUserObject()) {
                path = new TreePath(next.getPath());
                this.treeCat.setSelectionPath(path);
                this.treeCat.scrollPathToVisible(path);
                return true;
            }
        }
        
        // Default anyways
        this.treeCat.setSelectionRow(0); 
        return false;
    }

    private GalleryTreeNode getRoot()
    {
        return (GalleryTreeNode)_treeModel.getRoot();
    }

    /**
     * setContext(Context)
     * Notifies this panel of a change in context (selection).
     * @param context The context used to check whether gallery items are available.
     */
    public void setContext(Context context)
    {
        _context = context;
    }

    /**
     * Applies a caller-chosen start point and turns off saving of selections to the model. The
     * folder is found by name as the first match in breadth-first order. Selecting it fills the
     * list through the tree handler even while the tree is not showing, so its first item can be
     * selected at once. The class search then covers only that folder's subtree, or the whole tree
     * when no folder matched.
     */
    protected void setInitialSelection(String folderName, String className)
    {
        GalleryTreeNode root = getRoot();
        if (folderName != null) {
            _explicitInitialSel = true;
            for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
                GalleryTreeNode next = (GalleryTreeNode) e.nextElement();
                GalleryFolder folder = (GalleryFolder) next.getUserObject();
                if (folderName.equals(folder.getName())) {
                    TreePath treePath = new TreePath(next.getPath());
                    this.treeCat.setSelectionPath(treePath);
                    this.treeCat.scrollPathToVisible(treePath);
                    if (this.itemsList.getModel().getSize() > 0) {
                        this.itemsList.setSelectedIndex(0);
                    }
                    // Narrows the class name search that follows to the chosen folder and its
                    // descendants.
                    root = next;
                    break;          
                }
            }
            this.jspTreeCat.getHorizontalScrollBar().setValue(0);            
        }
        
        if (className != null) {
            _explicitInitialSel = true;
            // Stops at the first folder, in breadth-first order, that holds an element whose
            // invokable class equals className. That folder is selected, and the element's index
            // in the newly filled list is found with equals.
            for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
                GalleryTreeNode next = (GalleryTreeNode)e.nextElement();
                GalleryFolder folder = (GalleryFolder)next.getUserObject();
                GalleryElement[] elements = folder.getElementChildren();
                for (GalleryElement elem : elements) {
                    String invokableClass = elem.getInvokableClass();
                    if (className.equals(invokableClass)) {
                        this.treeCat.setSelectionPath(new TreePath(next.getPath()));
                        ListModel listModel = this.itemsList.getModel();
                        for (int i = 0; i < listModel.getSize(); i++) {
                            if (elem.equals(listModel.getElementAt(i))) {
                                this.itemsList.setSelectedIndex(i);
                                break;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }


    /**
     * Returns the selected Object in the Object List, or null if none
     */
    GalleryElement getSelectedItem()
    {
        // The cast assumes every list model entry is a GalleryElement, which GalleryItemsListModel
        // supplies.
        int index = this.itemsList.getSelectedIndex();
        if (index != -1) // = -1 means no selection, is possible
        {
            return (GalleryElement)this.itemsList.getModel().getElementAt(index);
        }
        return null;
    }

    void addActionListener(ActionListener listener)
    {
        // Uses JComponent's inherited EventListenerList, which fireActionPerformed walks.
        this.listenerList.add(ActionListener.class, listener);
    }

    void removeActionListener(ActionListener listener)
    {
        this.listenerList.remove(ActionListener.class, listener);
    }
    
    /**
     * @return the location of the divider according to {@link JSplitPane#setDividerLocation}
     */
    int getMainDividerLocation()
    {
        return this.splitPane.getDividerLocation();
    }

    /**
     * Brings the panel back in line with the model: the checkbox follows the model's flag, and,
     * unless an explicit initial selection was made, the saved category is reselected when it
     * differs from the current one. The persist flag is set first, so restoring the item may clear
     * it again when the saved item is gone.
     */
    void shouldRefresh()
    {
        this.chkShowAllDescriptions.setSelected(_model.isShowDescriptions());
        if (!_explicitInitialSel) {
            TreePath selectedPath = _model.getSelectedCategoryPath();
            if (selectedPath != null && !selectedPath.equals(this.treeCat.getSelectionPath())) {
                if (restoreTreeSelection(selectedPath)) {
                    _persistLastSelectionIndex = true;
                    restoreLastSelectedItem();
                }
            }
        }
    }
    
    /**
     * Selects the item whose name equals the saved name and scrolls to it. When there is no saved
     * name or no match, and nothing is selected yet, the first item is selected. Example: saved
     * "X" is not in the list, so index 0 is selected with the persist flag cleared, and that
     * automatic choice does not overwrite "X" in the model.
     */
    private void restoreLastSelectedItem()
    {
        String savedItem = _model.getLastSelectedItem();
        ListModel listModel = this.itemsList.getModel();
        int itemCount = listModel.getSize();
        boolean tryRestore = ModelUtil.hasLength(savedItem);
        if (tryRestore) {
            for (int i = 0; i < itemCount; i++) {
                GalleryElement galleryItem = (GalleryElement)listModel.getElementAt(i);
                if (ModelUtil.areEqual(galleryItem.getName(), savedItem)) {
                    this.itemsList.setSelectedIndex(i);
                    scrollItemIntoView();
                    return;
                }                
            }
        }
        // select first guy when user's last choice is no longer available
        if (itemCount > 0 && this.itemsList.isSelectionEmpty()) {
            if (tryRestore) {
                _persistLastSelectionIndex = false;
            }
            this.itemsList.setSelectedIndex(0);
        }
    }
    
    private void persistLastSelectedItem()
    {
        GalleryElement element = getSelectedItem();
        if (element != null) {
            _model.setLastSelectedItem(element.getName());            
        }
    }

    private void setShowAllDescriptions(boolean showAllDescriptions)
    {
        _model.setShowDescriptions(showAllDescriptions);
    }

    /**
     * Without a saved category, every row is expanded and the first row is selected. With one, the
     * saved expansion is applied first so that the restored selection can be scrolled to. The
     * result of restoreTreeSelection becomes the persist flag, so a fallback to row 0 is not saved
     * over the user's category item. The tree always has at least the all-items row once built.
     */
    private void rebuildGallery()
    {
        this.treeCat.setModel(createTreeModel());
        if (this.treeCat.getRowCount() > 0) {
            TreePath selectedPath = _model.getSelectedCategoryPath();
            if (selectedPath != null) {
                restoreTreeExpansion();
                _persistLastSelectionIndex = restoreTreeSelection(selectedPath);
                this.jspTreeCat.getHorizontalScrollBar().setValue(0);
            } else {
                IdeUtil.expandAllTreeRows(this.treeCat);
                this.treeCat.setSelectionRow(0);
            }        
        }
        restoreLastSelectedItem();
    }
    
    private void scrollItemIntoView()
    {
        int row = this.itemsList.getSelectedIndex();
        // getCellBounds returns null when nothing is selected (index -1), and then nothing
        // scrolls.
        Rectangle rect = this.itemsList.getCellBounds(row, row);
        if (rect != null) {
            this.itemsList.scrollRectToVisible(rect);       
        }
    }
    
    void addItemsListSelectionListener(ListSelectionListener listener)
    {
        if (listener != null) {
            this.itemsList.getSelectionModel().addListSelectionListener(listener);
        }
    }
    
    void removeItemsListSelectionListener(ListSelectionListener listener)
    {
        if (listener != null) {
            this.itemsList.getSelectionModel().removeListSelectionListener(listener);
        }
    }

    /**
     * Items that are not available in the current context are ignored without any message. An
     * available item without an Invokable shows an error dialog over the IDE main window instead
     * of notifying listeners.
     */
    void fireInvokeWizardAction(GalleryElement element)
    {        
        if (element.isAvailable(_context)) {
            Invokable invokable = element.getInvokable();
            if (invokable != null) {
                fireActionPerformed(invokable);
            } else {
                String message = GalleryArb.getString(1);
                String title = GalleryArb.getString(0);                
                Frame mainFrame = Ide.getMainWindow();
                MessageDialog.error(mainFrame, message, title, null);
            }
        }        
    }
    
    private void fireActionPerformed(Invokable invokable)
    {
        // The listener array holds pairs of class and listener, walked from the last pair to the
        // first. One event, whose source is the Invokable and whose command is ITEM_INVOKED, is
        // created at the first matching listener and shared with the rest.
        Object[] listeners = listenerList.getListenerList();
        ActionEvent e = null;
        String actionCommand = "ITEM_INVOKED"; //$NON-NLS-1$
        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[i] == ActionListener.class )
            {
                if ( e == null )
                {
                    e = new ActionEvent( invokable, ActionEvent.ACTION_PERFORMED,
                                         actionCommand, 0 );
                }
                ((ActionListener)listeners[i+1]).actionPerformed( e );
            }
        }
    }

    /**
     * Tree node for a gallery folder. Builds the node's subtree and, when
     * children is not null, collects the elements of all sub folders into it.
     */
    private final class GalleryTreeNode extends DefaultMutableTreeNode {
        /**
         * Builds the whole subtree recursively, with each level's subfolders in their natural sort
         * order. When children is non-null, the elements of every folder below this one are added
         * once each, and each element's folder is recorded in _hierarchyMgr. The passed folder's
         * own elements are not collected.
         */
        public GalleryTreeNode(GalleryFolder folder, List<GalleryElement> children) {
            super(folder);
            GalleryFolder[] folders = folder.getFolderChildren();
            Arrays.sort(folders);

            for (GalleryFolder f : folders) {
                add(new GalleryTreeNode(f, children));
                if (children != null) {
                    for (GalleryElement child : f.getElementChildren()) {
                        _hierarchyMgr.setParentFolder(child, f);
                        if (!children.contains(child)) {
                            children.add(child);
                        }
                    }
                }
            }
        }
    
        private GalleryFolder getGalleryFolder() {
            return (GalleryFolder) getUserObject();
        }
    }

    private final class EventHandler
        implements ItemListener, HierarchyListener, ListSelectionListener, MouseListener, SearchListener,
                   TreeExpansionListener, TreeSelectionListener        
    {
        /**
         * Index selected on the last single click; a double click invokes
         * the item at this index.
         */
        private volatile int _selectedItemTracker;
        
        public void itemStateChanged(ItemEvent e)
        {
            // show-descriptions is fixed when a renderer is built, so toggling creates a new
            // renderer. It copies the category flag and the selected index from the old one, then
            // scrolls back to the selected item.
            JCheckBox checkBox = (JCheckBox) e.getSource();
            boolean showDescriptions = checkBox.isSelected();
            setShowAllDescriptions(showDescriptions);
            int index = itemsList.getSelectedIndex();
            GalleryItemsListCellRenderer oldRenderer =
                (GalleryItemsListCellRenderer) itemsList.getCellRenderer();
            GalleryItemsListCellRenderer newRenderer =
                new GalleryItemsListCellRenderer(_context, _hierarchyMgr,
                                                 showDescriptions);
            newRenderer.setShowCategory(oldRenderer.isShowCategory());
            itemsList.setCellRenderer(newRenderer);
            newRenderer.setSelectedIndex(index);
            scrollItemIntoView();
        }
        
        /**
         * Handles initial setting of divider location.
         */
        public void hierarchyChanged(HierarchyEvent event)
        {
            // Runs once, the first time the panel becomes showing. A proportional divider location
            // needs a realized size. A stored value of 0 means no saved location, so the resize
            // weight is used as a fraction; at a width of 450 the divider lands near 148 pixels.
            if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                ObjectGalleryPanel panel = (ObjectGalleryPanel)event.getSource();
                if (panel.isShowing()) {
                    int mainDividerLocation = ObjectGalleryPanel.this._model.getMainDividerLocation();
                    if (mainDividerLocation != 0) {
                        ObjectGalleryPanel.this.splitPane.setDividerLocation(mainDividerLocation);          
                    } else {
                        ObjectGalleryPanel.this.splitPane.setDividerLocation(ObjectGalleryPanel.this.splitPane.getResizeWeight());
                    }
                    // Removes this handler from the panel, so later show and hide changes keep the
                    // user's divider.
                    removeHierarchyListener(this);
                }
            }
        }
        
        public void valueChanged(ListSelectionEvent e) {
            // The renderer is told the selected index on every change, adjusting ones included.
            // Saving to the model waits for the settled change.
            GalleryItemsListCellRenderer renderer =
                (GalleryItemsListCellRenderer) ObjectGalleryPanel.this.itemsList.getCellRenderer();
            int selIndex = ((DefaultListSelectionModel)e.getSource()).getMinSelectionIndex();
            renderer.setSelectedIndex(selIndex);
            
            if (!e.getValueIsAdjusting()) {
                if (!_explicitInitialSel) {
                    if (_persistLastSelectionIndex) {
                        persistLastSelectedItem();
                    }
                }
                // Reset after each settled change, so a false value set by restoreLastSelectedItem
                // or rebuildGallery skips exactly one save.
                _persistLastSelectionIndex = true;
                if (DEBUG_GALLERY_ITEMS) {
                    GalleryElement element = getSelectedItem();
                    if (element != null) {
                        System.out.println(String.format("gallery item: %s [name=%s, id=%s]",
                                                         element.getName(), element.getInvokableClass(),
                                                         element.getId()));
                    }
                }
            }
        }
        
        public void mouseClicked(MouseEvent e)
        {
            if (!e.isPopupTrigger())
            {
                // A double click invokes the item chosen by the first click, since the selection
                // may have moved between the clicks. Example: the first click selects row 3 and
                // the tracker becomes 3, so the double click reselects and invokes row 3. A
                // negative index invokes nothing.
                int index = itemsList.getSelectedIndex();
                if (e.getClickCount() == 2) {
                    if (index != _selectedItemTracker) {
                        itemsList.setSelectedIndex(_selectedItemTracker);
                        index = _selectedItemTracker;
                    }
                    Object value = index < 0 ? null : itemsList.getModel().getElementAt(index);
                    if (value instanceof GalleryElement) {
                        GalleryElement galleryItem = (GalleryElement)value;
                        fireInvokeWizardAction(galleryItem);
                    }
                } else if (e.getClickCount() == 1) {
                    // 1st click of a double, we must keep track of this item index.
                    _selectedItemTracker = index;
                }
            }
        }
    
        public void mouseEntered(MouseEvent e)
        {
        }
    
        public void mouseExited(MouseEvent e)
        {
        }
    
        public void mousePressed(MouseEvent e)
        {
        }
    
        public void mouseReleased(MouseEvent e)
        {
        }
    
        /**
         * Call back on tree expansion. Simply update the expanded state to the Gallery Folder Data Object.
         * @param e The event.
         */
        public void treeExpanded(TreeExpansionEvent e)
        {
            // Stores the expanded state in the folder so restoreTreeExpansion can apply it after a
            // rebuild.
            GalleryFolder folder = getGalleryFolder(e.getPath());
            folder.setExpanded(true);
        }

        /**
         * Call back on tree collapse. Simply update the expanded state to the Gallery Folder Data Object.
         * @param e The event.
         */
        public void treeCollapsed(TreeExpansionEvent e)
        {
            GalleryFolder folder = getGalleryFolder(e.getPath());
            folder.setExpanded(false);
        }
    
        /**
         * Shows the items of the selected category in the items list.
         */
        public void valueChanged(TreeSelectionEvent e)
        {
            // Registers any deferred items before the list model is built, so lazily populated
            // folders show their items. The category column is shown only for the all-items
            // folder. While the tree is not showing, as during construction, only the model is
            // replaced, and selection and saving are left to the caller.
            TreePath selectedPath = ObjectGalleryPanel.this.treeCat.getSelectionPath();
            GalleryFolder selFolder = getGalleryFolder(selectedPath);
            registerDeferredItems(selFolder);
            ListModel listModel = new GalleryItemsListModel(selFolder);
            ObjectGalleryPanel.this.itemsList.setModel(listModel);
            GalleryItemsListCellRenderer renderer =
                (GalleryItemsListCellRenderer) ObjectGalleryPanel.this.itemsList.getCellRenderer();
            renderer.setShowCategory(selFolder == _allItemsFolder);
            
            if (!ObjectGalleryPanel.this.treeCat.isShowing()) {
                return;
            }
            
            // Select the first item, if any, and show the list.
            makeItemsListVisible();

            // makeItemsListVisible has already selected the first item, so the saved item is that
            // first one unless the user picks another.
            if (!ObjectGalleryPanel.this._explicitInitialSel) {
                ObjectGalleryPanel.this._model.setSelectedCategoryPath(selectedPath);
                persistLastSelectedItem();
            }
        }
        
        private void registerDeferredItems(GalleryFolder folder)
        {
            // The model reports whether registration added items. In that case the all-items
            // contents are gathered again by building a tree node that is never attached, which is
            // used only for its element collection and parent-folder records.
            boolean mustRefreshAllItemsFolder = false;
            if (folder == _allItemsFolder) {
                mustRefreshAllItemsFolder = _model.registerAllDeferredItems();
            } else if (folder != null) {
                mustRefreshAllItemsFolder = _model.registerDeferredItems(folder.getName());
            }
            if (mustRefreshAllItemsFolder) {
                List<GalleryElement> allElements = new ArrayList<GalleryElement>();
                new GalleryTreeNode(_model, allElements);
                _allItemsFolder.setChildrenDirectly(allElements);
            }            
        }

        public void searchPerformed(SearchEvent se)
        {
            // Non-empty trimmed text first moves the selection to the all-items node, the root's
            // last child. That fires the tree handler and installs a fresh list model. Empty text
            // applies only when all items is already selected, where it clears the filter.
            String searchText = se.getSearchText().trim();
            
            if (searchText.length() > 0) {
                TreePath selectedPath = ObjectGalleryPanel.this.treeCat.getSelectionPath();
                GalleryFolder selFolder = getGalleryFolder(selectedPath);
                // Searching is always performed over the "All Items" category
                // regardless of the current selection in the category tree
                if (selFolder != _allItemsFolder) {
                    TreePath path = new TreePath(new Object[] {getRoot(), getRoot().getLastChild()});
                    ObjectGalleryPanel.this.treeCat.setSelectionPath(path);
                    ObjectGalleryPanel.this.treeCat.scrollPathToVisible(path);
                }
            }
            
            TreePath selectedPath = ObjectGalleryPanel.this.treeCat.getSelectionPath();
            GalleryFolder selFolder = getGalleryFolder(selectedPath);
            if (selFolder == _allItemsFolder) {
                _allItemsFolder.setSearchText(searchText);
                GalleryItemsListModel listModel = (GalleryItemsListModel) ObjectGalleryPanel.this.itemsList.getModel();
                GalleryElement[] preSearchElems = listModel.getGalleryElements();
                GalleryElement[] postSearchElems = _allItemsFolder.getSortedElementChildren();
                // The whole list range is repainted only when filtering changed the elements
                // compared with the current list model contents.
                if (!Arrays.equals(preSearchElems, postSearchElems)) {
                    listModel.fireContentsChanged(ObjectGalleryPanel.this.itemsList, 0, listModel.getSize() - 1);
                }
                // A non-empty result selects its first item and shows the list again. An empty one
                // clears the selection and shows the no-results panel.
                if (listModel.getSize() > 0) {
                    ObjectGalleryPanel.this.itemsList.clearSelection();
                    ObjectGalleryPanel.this.itemsList.setSelectedIndex(0);
                    makeItemsListVisible();
                } else {
                    showNoResultsPanel();
                }
            }
        }
    
        public void searchCategoryChanged(SearchEvent se) {
        }

        private void makeItemsListVisible()
        {
            // Undoes showNoResultsPanel by putting the list back into the viewport, and selects
            // the first item when there is one.
            if (ObjectGalleryPanel.this.itemsList.getModel().getSize() > 0) {
                ObjectGalleryPanel.this.itemsList.setSelectedIndex(0);
            }
            ObjectGalleryPanel.this.jspListItems.setViewportView(ObjectGalleryPanel.this.itemsList);
        }

        private void showNoResultsPanel()
        {
            // Clearing the selection makes getSelectedItem return null while the no-results panel
            // is shown.
            ObjectGalleryPanel.this.itemsList.getSelectionModel().clearSelection();
            ObjectGalleryPanel.this.jspListItems.setViewportView(ObjectGalleryPanel.this.noSearchResultsPanel);
        }

    } // End of private inner class EventHandler
    
    static final class NoResultsFoundPanel extends JPanel {
        final JLabel feedback;

        NoResultsFoundPanel() {
            super(new GridBagLayout());
            setBackground(Color.WHITE);
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            // The message sits in row 0 with a 10-pixel bottom inset. The two gridy increments
            // place a filler in row 2 with weighty 1.0, which takes the spare height and keeps the
            // message at the top.
            GridBagConstraints g = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          new Insets(0, 0, 10, 0), 0, 0);
            this.feedback = new JLabel();
            ResourceUtils.resLabel(this.feedback, null, GalleryArb.getString(19));
            add(this.feedback, g);
            g.gridy++;g.fill = GridBagConstraints.BOTH;g.weighty = 1.0;g.gridy++;
            add(Box.createVerticalBox(), g);
        } 
    }
}
