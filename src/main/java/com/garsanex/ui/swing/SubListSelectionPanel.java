package com.garsanex.ui.swing;

import com.garsanex.util.swing.ActionWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>
 * A {@code SubListSelectionPanel} is a custom component for selecting elements, where the
 * elements are split into two JList components:
 * one for the objects that can still be selected and another for those that have already been chosen.
 * Objects can be moved from one JList to the other to "select" them or "undo" such selection.
 * </p><p>
 * Each JList component can be accessed with {@link #getLeftList} and {@link #getRightList}, so they can
 * be observed for data changes. Use {@link #setLeftObjects(Collection)} and {@link #setRightObjects(Collection)}
 * to change the contents. For block move operations from one list to the other, see
 * {@link #moveFromLeftToRight} and {@link #moveFromRightToLeft}.
 * </p><p>
 * The layout of a {@code SubListSelectionPanel} can be changed by modifying its {@link JSplitPane}
 * which consists of two {@link JScrollPane}s each being populated by their respective {@code JList}.
 * Left of the right list, a {@code JPanel} is placed that holds the <em>move left</em> and
 * <em>move right</em> operation buttons.
 * </p>
 */
public class SubListSelectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/*
	 * Shows elements that can still be selected in the right list.
	 */
	private LeftList leftJList;

	/*
	 * Shows elements that have already been assigned a selected state.
	 */
	private RightList rightJList;

	/*
	 * Represents the "move to left"-operation. Its button is enabled
	 * only if the right list has currently a non-empty selection.
	 */
	private Action toLeftActionWrapper;

	/*
	 * Represents the "move to right"-operation. Its button is enabled
	 * only if the left list has currently a non-empty selection.
	 */
	private Action toRightActionWrapper;

	/*
	 * Represents the "move everything to left"-operation. Its button is only
	 * present after an action has been set with setAllToLeftAction.
	 */
	private Action allToLeftActionWrapper;

	/*
	 * Represents the "move everything to right"-operation. Its button is only
	 * present after an action has been set with setAllToRightAction.
	 */
	private Action allToRightActionWrapper;

	/*
	 * The input model for the left list.
	 */
	private ArrayList leftList;

	/*
	 * The input model for the right list.
	 */
	private ArrayList rightList;

	/*
	 * When true, elements are added again according to input model, not just as last element.
	 */
	private boolean keepLeftOrder;

	private boolean keepRightOrder;

	/*
	 * The split pane that has both JLists as components.
	 */
	private JSplitPane splitPane;

	/*
	 * The scroll pane which holds the left JList.
	 */
	private JScrollPane leftScroll;

	/*
	 * The scroll pane which holds the right JList.
	 */
	private JScrollPane rightScroll;

	/*
	 * The container panel which holds the left scroll pane.
	 */
	private JPanel leftListPanel;

	/*
	 * The container panel which holds the right scroll pane.
	 */
	private JPanel rightListPanel;

	/*
	 * The upper part of the button panel that holds the ">" and "<" buttons.
	 */
	private JPanel topPanel;

	/*
	 * The lower part of the button panel that keeps the buttons
	 * to move either all to left or all to right.
	 */
	private JPanel bottomPanel;

	/*
	 * The list of all JButtons that are present in the button panel.
	 */
	private ArrayList buttons;

	/*
	 * Convenience constructor.
	 *
	 * @param	leftObjects			The elements for the left list.
	 * @param	rightObjects		The elements for the right list.
	 * @param	toLeftAction		Represents the "move to left"-operation. It is invoked by the
	 *								button to move the currently selected elements from the right list to
	 *								the left list.
	 * @param	toRightAction		Represents the "move to right"-operation. It is invoked by the
	 *								button to move the currently selected elements from the left list to
	 *								the right list.
	 */
	public SubListSelectionPanel(Object[] leftObjects, Object[] rightObjects,
			Action toLeftAction, Action toRightAction) {
		// A null array becomes null here, which the main constructor turns into an empty list.
		this(getCollection(leftObjects), getCollection(rightObjects), toLeftAction, toRightAction);
	}

	private final static Collection getCollection(Object[] array) {
		if (array == null) {
			return null;
		} else {
			ArrayList l = new ArrayList(array.length);
			for (int i = 0; i < array.length; i++) {
				l.add(array[i]);
			}
			return l;
		}
	}

	/**
	 * Creates a new panel with the given left and right elements.
	 * The actions set will be executed by their respective buttons.
	 * The look-and-feel-specific values of the button objects can be changed after creation.
	 *
	 * @param	leftObjects			The elements for the left list.
	 * @param	rightObjects		The elements for the right list.
	 * @param	toLeftAction		Represents the "move to left"-operation. It is invoked by the
	 *								button to move the currently selected elements from the right list to
	 *								the left list.
	 * @param	toRightAction		Represents the "move to right"-operation. It is invoked by the
	 *								button to move the currently selected elements from the left list to
	 *								the right list.
	 */
	public SubListSelectionPanel(Collection leftObjects, Collection rightObjects,
			Action toLeftAction, Action toRightAction) {
		super(new BorderLayout());

		if (leftObjects != null) {
			leftList = new ArrayList(leftObjects);
		} else {
			leftList = new ArrayList();
		}

		if (rightObjects != null) {
			rightList = new ArrayList(rightObjects);
		} else {
			rightList = new ArrayList();
		}

		keepLeftOrder = false;
		keepRightOrder = false;

		// LeftList and RightList fill themselves from leftList and rightList in their
		// constructors, so both input lists must be assigned before this point.
		leftJList = new LeftList();
		rightJList = new RightList();

		ListDataListener ldl = new ListDataListener () {
			public void contentsChanged(ListDataEvent e) {}

			public void intervalAdded(ListDataEvent e) {
				updateEnabledState();
			}

			public void intervalRemoved(ListDataEvent e) {
				updateEnabledState();
			}
		};

		// The data listener keeps the "all" buttons' enabled state in step with list sizes.
		// Selection changes are handled by ChangeListener. contentsChanged is ignored because it
		// does not change the size.
		leftJList.getModel().addListDataListener(ldl); // listen for changes for button state
		rightJList.getModel().addListDataListener(ldl);

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true); // a scroll pane versus other scroll pane
		add(splitPane);

		// the right container also holds the transfer buttons
		JPanel leftPanel = new JPanel(new BorderLayout());
		JPanel rightPanel = new JPanel(new BorderLayout()); // this is the easily accessible panel, not the final list container panel!
		splitPane.setLeftComponent(leftPanel);
		splitPane.setRightComponent(rightPanel);

		leftScroll = new JScrollPane(leftJList);
		rightScroll = new JScrollPane(rightJList);

		JPanel buttonPanel = new JPanel(new BorderLayout());

		topPanel = new JPanel(new BorderLayout());
		bottomPanel = new JPanel(new BorderLayout());
		buttonPanel.add(topPanel, BorderLayout.NORTH);
		buttonPanel.add(bottomPanel, BorderLayout.SOUTH);

		// updateEnabledState dereferences both of these wrappers, so it must not run before they
		// exist. The listeners added above only fire on data changes that happen after
		// construction.
		toLeftActionWrapper = new ActionWrapper(toLeftAction, false) {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformedImpl(ActionEvent e) {
				move(true, rightJList, leftJList, false);
			}
		};

		toRightActionWrapper = new ActionWrapper(toRightAction, false) {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformedImpl(ActionEvent e) {
				move(false, leftJList, rightJList, false);
			}
		};

		buttons = new ArrayList();

		JButton toRightButton = new JButton(toRightActionWrapper);
		buttons.add(toRightButton);

		JButton toLeftButton = new JButton(toLeftActionWrapper);
		buttons.add(toLeftButton);

		topPanel.add(toRightButton, BorderLayout.NORTH);
		topPanel.add(toLeftButton, BorderLayout.SOUTH);

		rightPanel.add(buttonPanel, BorderLayout.WEST); // the <-> button area

		leftListPanel = new JPanel(new BorderLayout()) {

			private static final long serialVersionUID = 1L;

			/*
			 * Have a preferred size that emulates an even split panel between
			 * both panels' sizes, that is, the space for the buttons is evenly
			 * distributed in between them.
			 */
			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				if (buttonPanel != null) {
					// Adds half the button column width to the left side. Example: a left list
					// wanting 200 with an 80 wide button panel reports 240.
					d.width += buttonPanel.getWidth() / 2;
				}
				return d;
			}
		};

		leftListPanel.add(leftScroll);
		leftPanel.add(leftListPanel); // only the scroll pane and nothing else should be near the split panes
		rightListPanel = new JPanel(new BorderLayout()) {

			private static final long serialVersionUID = 1L;

			/*
			 * Have a preferred size that emulates an even split panel between
			 * both panels' sizes, that is, the space for the buttons is evenly
			 * distributed in between them.
			 */
			@Override
			public Dimension getPreferredSize() {
				// The right side derives from the left one and subtracts the full button width.
				// The right half also holds the button panel, so with the numbers above it gets
				// 240 - 80 = 160 for the list plus 80 for the buttons, matching the left side's
				// 240.
				Dimension d = leftListPanel.getPreferredSize();
				if (buttonPanel != null) {
					d.width -= buttonPanel.getWidth();
				}
				return d;
			}
		};
		rightListPanel.add(rightScroll);
		rightPanel.add(rightListPanel); // only the scroll pane and nothing else should be near the split panes

		splitPane.setResizeWeight(0.5); // split even

		// This runs after both move buttons exist so their widths are equalised. The setters for
		// the "all" actions call it again whenever a button is added or removed.
		adjustButtonPanel();
		updateEnabledState();
	}

	/* Gives all buttons the width of the widest one.
	 */
	private void adjustButtonPanel() {
		int width = 0;

		// Width starts at 0, so an empty button list leaves nothing to adjust.
		for (Iterator iter = buttons.iterator(); iter.hasNext();) {
			JButton b = (JButton) iter.next();
			width = Math.max(width, b.getPreferredSize().width);
		}

		for (Iterator iter = buttons.iterator(); iter.hasNext();) {
			JButton b = (JButton) iter.next();
			// Preferred, minimum and maximum widths are all fixed so that the layout cannot
			// stretch or shrink any one button away from the common width.
			b.setPreferredSize(new Dimension(width, b.getPreferredSize().height));
			b.setMinimumSize(new Dimension(width, b.getPreferredSize().height));
			b.setMaximumSize(new Dimension(width, b.getPreferredSize().height));
		}
	}

	/**
	 * Changes the {@code Action} for the move operation where all elements target to left.
	 * A previously added button for this operation is removed, and for a non-null action
	 * a new button will show up at the bottom of the button panel.
	 * Feel free to change other visual properties of the button.
	 *
	 * @param	allToLeftAction		the action to be executed by the "all to left" button
	 * @see		#setAllToRightAction(Action)
	 */
	public void setAllToLeftAction(Action allToLeftAction) {
		if (allToLeftActionWrapper != null) {
			for (Iterator iter = buttons.iterator(); iter.hasNext();) {
				AbstractButton b = (AbstractButton) iter.next();
				if (b.getAction() == allToLeftActionWrapper) {
					// The button is removed from its container and, through the iterator, from
					// buttons, so adjustButtonPanel no longer counts it.
					b.getParent().remove(b);
					iter.remove();
				}
			}
		}
		// A null action only removes the old button; the old wrapper stays referenced, so
		// updateEnabledState may still set its enabled state.
		if (allToLeftAction != null) {
			allToLeftActionWrapper = new ActionWrapper(allToLeftAction, false) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformedImpl(ActionEvent e) {
					move(true, rightJList, leftJList, true);
				}
			};
			JButton b = new JButton(allToLeftActionWrapper);
			buttons.add(b);
			bottomPanel.add(b, BorderLayout.SOUTH);
		}

		adjustButtonPanel();

		updateEnabledState();
	}

	/**
	 * Changes the {@code Action} for the move operation where all elements target to right.
	 * A previously added button for this operation is removed, and for a non-null action
	 * a new button will show up at the top of the lower part of the button panel.
	 * Feel free to change other visual properties of the button.
	 *
	 * @param	allToRightAction	the action to be executed by the "all to right" button
	 * @see		#setAllToLeftAction(Action)
	 */
	public void setAllToRightAction(Action allToRightAction) {
		if (allToRightActionWrapper != null) {
			for (Iterator iter = buttons.iterator(); iter.hasNext();) {
				AbstractButton b = (AbstractButton) iter.next();
				if (b.getAction() == allToRightActionWrapper) {
					b.getParent().remove(b);
					iter.remove();
				}
			}
		}
		if (allToRightAction != null) {
			allToRightActionWrapper = new ActionWrapper(allToRightAction, false) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformedImpl(ActionEvent e) {
					move(false, leftJList, rightJList, true);
				}
			};
			JButton b = new JButton(allToRightActionWrapper);
			buttons.add(b);
			// NORTH of the bottom panel, so "all to right" sits above "all to left", which is
			// placed SOUTH.
			bottomPanel.add(b, BorderLayout.NORTH);
		}

		adjustButtonPanel();

		updateEnabledState();
	}

	/**
	 * Sets a new set of elements for the left list. Try using the move methods
	 * to immediately move certain elements from one side to the other one
	 * after changing both sides.
	 *
	 * @param	leftObjects			the model objects to be shown in the left list
	 * @see		#moveFromLeftToRight(Collection)
	 */
	public void setLeftObjects(Collection leftObjects) {
		if (leftObjects != null) {
			// Replaces the input model that getIndexFor uses for ordering, then rebuilds the
			// visible list from it. The removal and additions fire data events that refresh the
			// button states. A null argument yields an empty list.
			this.leftList = new ArrayList(leftObjects);
		} else {
			this.leftList = new ArrayList();
		}
		// update UI elements
		DefaultListModel lm = (DefaultListModel) leftJList.getModel();
		lm.removeAllElements();

		for (Iterator iter = leftList.iterator(); iter.hasNext();) {
			lm.addElement(iter.next());
		}
	}

	/**
	 * Sets a new set of elements for the right list. Try using the move methods
	 * to immediately move certain elements from one side to the other one
	 * after changing both sides.
	 *
	 * @param	rightObjects		the model objects to be shown in the right list
	 * @see		#moveFromRightToLeft(Collection)
	 */
	public void setRightObjects(Collection rightObjects) {
		if (rightObjects != null) {
			// Same as setLeftObjects, for the right side.
			this.rightList = new ArrayList(rightObjects);
		} else {
			this.rightList = new ArrayList();
		}
		// update UI elements
		DefaultListModel lm = (DefaultListModel) rightJList.getModel();
		lm.removeAllElements();

		for (Iterator iter = rightList.iterator(); iter.hasNext();) { // only selections are on the right side
			lm.addElement(iter.next());
		}
	}

	/**
	 * Move the given elements from right (source) list to left (destination) list.
	 *
	 * @param	list	the elements that are set not selected any more
	 */
	public void moveFromRightToLeft(Collection list) {
		// list must not be null. The moved objects are not selected in the destination.
		move(true, rightJList, leftJList, list.toArray(), false, false);
	}

	/**
	 * Move the given elements from left (source) list to right (destination) list.
	 *
	 * @param	list	the elements that are set selected
	 */
	public void moveFromLeftToRight(Collection list) {
		move(false, leftJList, rightJList, list.toArray(), false, false);
	}

	/**
	 * Move the given element from right (source) list to left (destination) list.
	 *
	 * @param	element	the element that is set not selected any more
	 */
	public void moveFromRightToLeft(Object element) {
		// The element should be present in the right list; an element not found there is still
		// inserted on the left.
		move(true, rightJList, leftJList, new Object[] { element }, false, false);
	}

	/**
	 * Move the given element from left (source) list to right (destination) list.
	 *
	 * @param	element	the element that is set selected
	 */
	public void moveFromLeftToRight(Object element) {
		move(false, leftJList, rightJList, new Object[] { element }, false, false);
	}

	/*
	 * Invokes move(boolean, JList, JList, Object[], boolean, boolean)
	 * with the current selection of "from" (or all elements) and setSelection = true.
	 */
	private void move(boolean toLeft, JList from, JList to, boolean all) {
		// getSelectedValues returns a snapshot array taken before the lists change. An empty
		// selection gives an empty array, so nothing moves.
		move(toLeft, from, to, all ? null : from.getSelectedValues(), true, all);
	}

	/*
	 * Moves the given elements from the source to the target list.
	 * selObjs is the array of elements to be moved.
	 * If setSelection is true, the moved objects are added to the selection in list "to".
	 * If all is true, all elements are moved and selObjs is ignored.
	 * The parameter "all" overrules "setSelection".
	 * selObjs should only reference elements that are actually contained in "from"; otherwise,
	 * UI behavior is undefined.
	 */
	private void move(boolean toLeft, JList from, JList to, Object[] selObjs, boolean setSelection, boolean all) {
		// A null array without "all" moves nothing, but the button states are still refreshed.
		if (selObjs != null || all) { // there must be something to move
			int index = -1;

			int ms = from.getModel().getSize();
			// In "all" mode the size is read once before the loop because every pass removes one
			// element from "from". The head element is taken each time, so a list of 3 elements is
			// emptied in exactly 3 passes.
			for (int i = 0; i < (all ? ms : selObjs.length); i++) {
				index = -1;
				// With "all", index 0 is always the next element still left in the source, because
				// the previous pass removed the old head.
				Object obj = all ? from.getModel().getElementAt(0) /* current head */ : selObjs[i];

				if (toLeft && keepLeftOrder) {
					index = getIndexFor(true, obj);
				} else if (!toLeft && keepRightOrder) {
					index = getIndexFor(false, obj);
				}

				// A negative index means order keeping is off or the element is not in the input
				// model. In that case the element is appended at the end of the destination.
				if (index < 0) { // fallback
					index = to.getModel().getSize(); // append at destination list
				}

				((DefaultListModel) to.getModel()).add(index, obj);
				((DefaultListModel) from.getModel()).removeElement(obj);
			}

			// After an "all" move nothing is selected, since selObjs is null then.
			if (setSelection && !all) {
				DefaultListModel lm = (DefaultListModel) to.getModel();
				for (int i = 0; i < selObjs.length; i++) {
					// indexOf finds the first equal entry, so with duplicates the selection may
					// land on an earlier copy. If obj is missing, this yields -1.
					index = lm.indexOf(selObjs[i]); // selected objects already in the new list
					to.addSelectionInterval(index, index); // add a selection
				}
			}
		}

		updateEnabledState();
	}

	/**
	 * Computes where o belongs in the visible list so that the order of the input model (leftList
	 * or rightList) is kept. It scans backwards through the input model for the nearest
	 * predecessor that is currently shown, and inserts right after it. Example: the input model is
	 * A,B,C,D, the list shows A,D, and C is moved back. B is not shown, A is at 0, so the result
	 * is 1, giving A,C,D. It returns 0 when no predecessor is shown and -1 when o is not in the
	 * input model at all.
	 */
	private int getIndexFor(boolean left, Object o) {
		ArrayList list;

		if (left) {
			list = leftList;
		} else {
			list = rightList;
		}

		int index = list.indexOf(o);

		if (index >= 0) {
			DefaultListModel uiList = (DefaultListModel) (left ? leftJList.getModel() : rightJList.getModel());

			if (index < 0) { // element not found in list
				return -1; // fallback
			}
			if (index == 0) {
				return 0; // first node
			}
			do {
				if (index <= 0) {
					return 0; // no predecessor shown, insert at head
				}
				index--;

				Object pred = list.get(index);
				int uiListIndex = uiList.indexOf(pred);
				if (uiListIndex >= 0) { // predecessor found
					return uiListIndex + 1; // insert right behind predecessor
				}
			} while (true);
		} else {
			// -1 makes move() append the element instead.
			return -1; // element not found in list
		}
	}

	/**
	 * Returns the UI container panel which contains the left list scroll pane.
	 * Use to set custom preferred size.
	 *
	 * @return	left component's container panel as shown
	 *
	 * @see		#getLeftListScrollPane()
	 * @see		#getSplitPane()
	 */
	public JPanel getLeftListContainerPanel() {
		return leftListPanel;
	}

	/**
	 * Returns the UI container panel which contains the right list scroll pane.
	 * Use to set custom preferred size.
	 *
	 * @return	right component's container panel as shown
	 *
	 * @see		#getRightListScrollPane()
	 * @see		#getSplitPane()
	 */
	public JPanel getRightListContainerPanel() {
		return rightListPanel;
	}

	/**
	 * Gets UI component of the left scroll panel.
	 *
	 * @see		#getLeftList()
	 * @see		#getSplitPane()
	 */
	public JScrollPane getLeftListScrollPane() {
		return leftScroll;
	}

	/**
	 * Gets UI component of the right scroll panel.
	 *
	 * @see		#getRightList()
	 * @see		#getSplitPane()
	 */
	public JScrollPane getRightListScrollPane() {
		return rightScroll;
	}

	/**
	 * Returns the split pane which carries both list scroll panels that
	 * carry the JList objects.
	 * Mind {@link #getLeftListContainerPanel} and {@link #getRightListContainerPanel}
	 * as well, since the scroll panels are added to the split pane inside container panels.
	 *
	 * @see		#getLeftListContainerPanel()
	 * @see		#getRightListContainerPanel()
	 * @see		#getLeftListScrollPane()
	 * @see		#getRightListScrollPane()
	 */
	public JSplitPane getSplitPane() {
		return splitPane;
	}

	/**
	 * Gets the left JList which provides still available objects.
	 * Can be used to observe ListDataEvents.
	 *
	 * Use methods to change the list's contents.
	 *
	 * @see		#setLeftObjects(Collection)
	 * @see		#moveFromLeftToRight(Collection)
	 * @see		#moveFromLeftToRight(Object)
	 * @see		#setAllToRightAction(Action)
	 */
	public LeftList getLeftList() {
		return leftJList;
	}

	/**
	 * Returns whether moved elements retain their relative order to the original list.
	 *
	 * @return	true if that order is retained while moving elements left
	 */
	public boolean isKeepLeftOrder() {
		return keepLeftOrder;
	}

	/**
	 * Turns on/off the functionality to keep the initial order even when elements are moved.
	 *
	 * @param	keepLeftOrder true if that order is retained while moving elements left
	 */
	public void setKeepLeftOrder(boolean keepLeftOrder) {
		this.keepLeftOrder = keepLeftOrder;
	}

	public boolean isKeepRightOrder() {
		return keepRightOrder;
	}

	public void setKeepRightOrder(boolean keepRightOrder) {
		this.keepRightOrder = keepRightOrder;
	}

	/**
	 * Gets the right JList which provides normally selected objects.
	 * Can be used to observe ListDataEvents.
	 *
	 * Use methods to change the list's contents.
	 *
	 * @see		#setRightObjects(Collection)
	 * @see		#moveFromRightToLeft(Collection)
	 * @see		#moveFromRightToLeft(Object)
	 * @see		#setAllToLeftAction(Action)
	 */
	public RightList getRightList() {
		return rightJList;
	}

	private void updateEnabledState() {
		// The single-move buttons depend on selection, while the "all" buttons depend only on
		// whether the source list has any elements.
		toRightActionWrapper.setEnabled(!leftJList.isSelectionEmpty());
		toLeftActionWrapper.setEnabled(!rightJList.isSelectionEmpty());

		if (allToRightActionWrapper != null) {
			allToRightActionWrapper.setEnabled(leftJList.getModel().getSize() != 0);
		}
		if (allToLeftActionWrapper != null) {
			allToLeftActionWrapper.setEnabled(rightJList.getModel().getSize() != 0);
		}
	}

	/**
	 * A left JList is a list based on a DefaultListModel.
	 * <ol>
	 * <li>A LeftList's selection is evaluated for a move operation.</li>
	 * <li>A LeftList influences the SubListSelectionPanel's button-enable state.</li>
	 * </ol>
	 * The LeftList is bound to the SubListSelectionPanel's data.
	 *
	 * @see		SubListSelectionPanel#moveFromLeftToRight(Collection)
	 * @see		SubListSelectionPanel#moveFromLeftToRight(Object)
	 * @see		SubListSelectionPanel#setLeftObjects(Collection)
	 * @see		SubListSelectionPanel#getLeftList()
	 * @see		SubListSelectionPanel#setKeepLeftOrder(boolean)
	 */
	public class LeftList extends JList {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructs a left JList.
		 */
		public LeftList() {
			super(new DefaultListModel());
			DefaultListModel llM = (DefaultListModel) getModel();

			for (Iterator iter = leftList.iterator(); iter.hasNext();) {
				llM.addElement(iter.next());
			}
			// The true flag makes this listener treat the left list as the one whose selection was
			// changed.
			getSelectionModel().addListSelectionListener(new ChangeListener(true));
		}

		/**
		 * Returns a direct reference to an owning panel.
		 * Use to query its data but modify it by using the class' methods.
		 *
		 * @return	a context-sensitive reference to its bound panel.
		 */
		public SubListSelectionPanel getSubListSelectionPanel() {
			return SubListSelectionPanel.this;
		}

		/**
		 * Returns all elements of the original collection passed to the panel.
		 * Use only for reference or comparison, not for evaluating the actual current state.
		 *
		 * @return	the original collection of elements
		 */
		public Iterator getOriginalElements() {
			// This iterates over the panel's own copy made at construction or in setLeftObjects,
			// not over the caller's collection, and moves do not change it.
			return leftList.iterator();
		}
	}

	/**
	 * A right JList is a list based on a DefaultListModel.
	 * <ol>
	 * <li>A RightList's selection is evaluated for a move operation.</li>
	 * <li>A RightList influences the SubListSelectionPanel's button-enable state.</li>
	 * </ol>
	 * The RightList is bound to the SubListSelectionPanel's data.
	 *
	 * @see		SubListSelectionPanel#moveFromRightToLeft(Collection)
	 * @see		SubListSelectionPanel#moveFromRightToLeft(Object)
	 * @see		SubListSelectionPanel#setRightObjects(Collection)
	 * @see		SubListSelectionPanel#getRightList()
	 * @see		SubListSelectionPanel#setKeepRightOrder(boolean)
	 */
	public class RightList extends JList {

		private static final long serialVersionUID = 1L;

		public RightList () {
			super(new DefaultListModel());
			DefaultListModel rlM = (DefaultListModel) getModel();

			for (Iterator iter = rightList.iterator(); iter.hasNext();) { // only selections are on the right side
				rlM.addElement(iter.next());
			}

			getSelectionModel().addListSelectionListener(new ChangeListener(false));
		}

		/**
		 * Returns a direct reference to an owning panel.
		 * Use to query its data but modify it by using the class' methods.
		 *
		 * @return	a context-sensitive reference to its bound panel.
		 */
		public SubListSelectionPanel getSubListSelectionPanel() {
			return SubListSelectionPanel.this;
		}

		/**
		 * Returns all elements of the original collection passed to the panel.
		 * Use only for reference or comparison, not for evaluating the actual current state.
		 *
		 * @return	the original collection of elements
		 */
		public Iterator getOriginalElements() {
			// This is the right side's copy from construction or setRightObjects.
			return rightList.iterator();
		}
	}

	/*
	 * Responsible for a mutually exclusive selection of the left and right JList,
	 * that is, if one list's selection becomes non-empty, the other list's selection is cleared.
	 */
	class ChangeListener implements ListSelectionListener {

		boolean left;

		ChangeListener(boolean left) {
			this.left = left;
		}

		public void valueChanged(ListSelectionEvent e) {
			JList l = left ? leftJList : rightJList;
			// Only a non-empty selection clears the other list. The clearSelection call then
			// triggers the other list's listener with an empty selection, which only refreshes
			// button states, so the two listeners cannot ping-pong.
			if (!l.isSelectionEmpty()) { // eventually clear other selection
				if (left) {
					if (!rightJList.isSelectionEmpty()) {
						rightJList.getSelectionModel().clearSelection();
					}
				} else {
					if (!leftJList.isSelectionEmpty()) {
						leftJList.getSelectionModel().clearSelection();
					}
				}
			}
			// This runs on every selection event, including adjusting ones, so the buttons follow
			// the selection while it is being dragged.
			updateEnabledState();
		}
	}
}
