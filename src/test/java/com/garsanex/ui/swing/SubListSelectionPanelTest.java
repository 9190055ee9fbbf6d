/*
 * Tests build a SubListSelectionPanel through create with two recording actions, then drive it
 * both through its public move and set methods and by clicking buttons found by their text in the
 * component tree. RecordingAction reads the shared panel field, so each run stores the right
 * list's contents at the moment the panel performs it. Comparing those snapshots with the final
 * contents shows that an action ran and that it ran after its move. JUnit 4 makes a new instance
 * for each test method, so the actions' seen lists start empty in every test.
 */
package com.garsanex.ui.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * Tests each job of {@link SubListSelectionPanel} through its public methods and its buttons.
 */
public class SubListSelectionPanelTest {

	/*
	 * The panel under test, whose right list the actions record.
	 */
	private SubListSelectionPanel panel;

	/*
	 * A caller's action that records the right list's contents each time it runs.
	 */
	class RecordingAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		/**
		 * Each entry is one run's snapshot; toArray on a DefaultListModel returns a new array, so
		 * later moves never change earlier entries.
		 */
		List seen = new ArrayList();

		RecordingAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			// Even the "<" action records the right list, so toLeft.seen shows what stayed on the
			// right, such as [Y] after X moved left.
			seen.add(Arrays.asList(contents(panel.getRightList())));
		}
	}

	/**
	 * The panel's move buttons show these names, which is how button finds them, so tests search
	 * for "<" and ">".
	 */
	private RecordingAction toLeft = new RecordingAction("<");

	private RecordingAction toRight = new RecordingAction(">");

	/**
	 * Tests that check toLeft.seen or toRight.seen rely on create passing these two shared
	 * actions.
	 */
	private void create(Object[] left, Object[] right) {
		panel = new SubListSelectionPanel(left, right, toLeft, toRight);
	}

	/**
	 * The cast assumes the panel's lists use a DefaultListModel; the result is the model's order,
	 * not a rendered view.
	 */
	private static Object[] contents(JList list) {
		return ((DefaultListModel) list.getModel()).toArray();
	}

	/**
	 * Drains the iterator of originals into an array so assertArrayEquals can compare it.
	 */
	private static Object[] original(Iterator iter) {
		List l = new ArrayList();
		while (iter.hasNext()) {
			l.add(iter.next());
		}
		return l.toArray();
	}

	/*
	 * Finds the button in the panel that shows the given action name, or null.
	 */
	private static AbstractButton button(Container c, String name) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			// The first match in depth-first component order wins; buttons are Containers too, so
			// a non-matching button is also searched inside.
			if (c.getComponent(i) instanceof AbstractButton && name.equals(((AbstractButton) c.getComponent(i)).getText())) {
				return (AbstractButton) c.getComponent(i);
			} else if (c.getComponent(i) instanceof Container) {
				AbstractButton b = button((Container) c.getComponent(i), name);
				if (b != null) {
					return b;
				}
			}
		}
		// A null result lets tests assert that a button was removed.
		return null;
	}

	@Test
	public void createsListsFromArraysAndCollections() {
		create(new Object[] { "A", "B" }, null);
		assertArrayEquals(new Object[] { "A", "B" }, contents(panel.getLeftList()));
		assertArrayEquals(new Object[0], contents(panel.getRightList()));
		assertTrue(button(panel, "<") != null && button(panel, ">") != null);

		panel = new SubListSelectionPanel(null, Arrays.asList("C", "D"), toLeft, toRight);
		assertArrayEquals(new Object[0], contents(panel.getLeftList()));
		assertArrayEquals(new Object[] { "C", "D" }, contents(panel.getRightList()));
	}

	@Test
	public void toRightButtonMovesSelectionThenRunsAction() {
		create(new Object[] { "A", "B", "C" }, new Object[] { "X" });
		// Selecting A and C moves both: they are appended after X as X, A, C and then selected at
		// indices 1 and 2.
		panel.getLeftList().setSelectedIndices(new int[] { 0, 2 });
		button(panel, ">").doClick();

		assertArrayEquals(new Object[] { "B" }, contents(panel.getLeftList()));
		assertArrayEquals(new Object[] { "X", "A", "C" }, contents(panel.getRightList()));
		assertArrayEquals(new int[] { 1, 2 }, panel.getRightList().getSelectedIndices());
		// The one snapshot already equals the final right list, so the move happened before the
		// action ran.
		assertEquals(Arrays.asList(Arrays.asList("X", "A", "C")), toRight.seen);
		assertTrue(toLeft.seen.isEmpty());
	}

	@Test
	public void toLeftButtonMovesSelectionThenRunsAction() {
		create(new Object[] { "A" }, new Object[] { "X", "Y" });
		panel.getRightList().setSelectedIndex(0);
		button(panel, "<").doClick();

		assertArrayEquals(new Object[] { "A", "X" }, contents(panel.getLeftList()));
		assertArrayEquals(new Object[] { "Y" }, contents(panel.getRightList()));
		// X is appended after A and selected there, at index 1.
		assertArrayEquals(new int[] { 1 }, panel.getLeftList().getSelectedIndices());
		assertEquals(Arrays.asList(Arrays.asList("Y")), toLeft.seen);
		assertTrue(toRight.seen.isEmpty());
	}

	@Test
	public void buttonsFollowSelectionAndContents() {
		create(new Object[] { "A" }, new Object[] { "X" });
		panel.setAllToRightAction(new RecordingAction(">>"));
		panel.setAllToLeftAction(new RecordingAction("<<"));
		AbstractButton toRightButton = button(panel, ">");
		AbstractButton toLeftButton = button(panel, "<");
		// Nothing is selected yet, so neither move button is enabled.
		assertFalse(toRightButton.isEnabled() || toLeftButton.isEnabled());

		panel.getLeftList().setSelectedIndex(0);
		assertTrue(toRightButton.isEnabled());
		assertFalse(toLeftButton.isEnabled());

		panel.getRightList().setSelectedIndex(0);
		// Selecting in one list clears the other, so only one move button is enabled at a time.
		assertTrue(panel.getLeftList().isSelectionEmpty());
		assertFalse(toRightButton.isEnabled());
		assertTrue(toLeftButton.isEnabled());

		panel.getLeftList().setSelectedIndex(0);
		assertTrue(panel.getRightList().isSelectionEmpty());

		assertTrue(button(panel, ">>").isEnabled() && button(panel, "<<").isEnabled());
		panel.moveFromLeftToRight("A");
		// The all buttons follow their source list's contents: moving A empties the left list and
		// disables ">>", while the right list now holds X and A.
		assertFalse(button(panel, ">>").isEnabled());
		assertTrue(button(panel, "<<").isEnabled());
	}

	@Test
	public void allButtonsMoveEverythingAndCanBeReplacedOrRemoved() {
		create(new Object[] { "A", "B" }, new Object[] { "X" });
		RecordingAction allToRight = new RecordingAction(">>");
		panel.setAllToRightAction(allToRight);
		panel.setAllToLeftAction(new RecordingAction("<<"));

		button(panel, ">>").doClick();
		assertArrayEquals(new Object[0], contents(panel.getLeftList()));
		assertArrayEquals(new Object[] { "X", "A", "B" }, contents(panel.getRightList()));
		assertTrue(panel.getRightList().isSelectionEmpty());
		assertEquals(Arrays.asList(Arrays.asList("X", "A", "B")), allToRight.seen);

		panel.setAllToLeftAction(new RecordingAction("all left"));
		// A new action replaces the old button instead of adding another one.
		assertNull(button(panel, "<<"));
		button(panel, "all left").doClick();
		assertArrayEquals(new Object[] { "X", "A", "B" }, contents(panel.getLeftList()));

		panel.setAllToRightAction(null);
		assertNull(button(panel, ">>"));
	}

	@Test
	public void moveMethodsMoveWithoutSelecting() {
		create(new Object[] { "A", "B", "C" }, null);
		// Moved elements are appended in the order given, C then A, not in their left-list order.
		panel.moveFromLeftToRight(Arrays.asList("C", "A"));
		panel.moveFromLeftToRight("B");
		assertArrayEquals(new Object[] { "C", "A", "B" }, contents(panel.getRightList()));
		assertTrue(panel.getRightList().isSelectionEmpty());

		panel.moveFromRightToLeft(Arrays.asList("A", "B"));
		panel.moveFromRightToLeft("C");
		assertArrayEquals(new Object[] { "A", "B", "C" }, contents(panel.getLeftList()));
		assertArrayEquals(new Object[0], contents(panel.getRightList()));
		assertTrue(panel.getLeftList().isSelectionEmpty());
	}

	@Test
	public void setObjectsReplacesContentsAndOriginals() {
		create(new Object[] { "A" }, new Object[] { "X" });
		panel.setLeftObjects(Arrays.asList("B", "C"));
		panel.setRightObjects(null);
		assertArrayEquals(new Object[] { "B", "C" }, contents(panel.getLeftList()));
		// Setting objects also resets the originals that keep-order uses.
		assertArrayEquals(new Object[] { "B", "C" }, original(panel.getLeftList().getOriginalElements()));
		assertArrayEquals(new Object[0], contents(panel.getRightList()));

		panel.setRightObjects(Arrays.asList("Y"));
		panel.setLeftObjects(null);
		assertArrayEquals(new Object[] { "Y" }, original(panel.getRightList().getOriginalElements()));
		assertArrayEquals(new Object[0], contents(panel.getLeftList()));
	}

	@Test
	public void keepOrderPutsElementBackInItsPlace() {
		create(new Object[] { "A", "B", "C", "D" }, new Object[] { "X", "Y" });
		panel.moveFromLeftToRight(Arrays.asList("B", "C"));
		panel.moveFromRightToLeft("C");
		// Without keep-order, C returns to the end: A, D, C.
		assertArrayEquals(new Object[] { "A", "D", "C" }, contents(panel.getLeftList()));

		panel.moveFromLeftToRight("C");
		panel.setKeepLeftOrder(true);
		panel.moveFromRightToLeft("C");
		// With keepLeftOrder, C goes back to its place in the original order A, B, C, D, between A
		// and D.
		assertArrayEquals(new Object[] { "A", "C", "D" }, contents(panel.getLeftList()));
		panel.moveFromRightToLeft("B");
		assertArrayEquals(new Object[] { "A", "B", "C", "D" }, contents(panel.getLeftList()));

		panel.moveFromRightToLeft("X");
		panel.setKeepRightOrder(true);
		panel.moveFromLeftToRight("X");
		// X comes from the right list's originals, so keepRightOrder puts it back before Y.
		assertArrayEquals(new Object[] { "X", "Y" }, contents(panel.getRightList()));
	}

	@Test
	public void layoutEvensOutButtonsAndListSides() {
		create(new Object[] { "A" }, new Object[] { "X" });
		panel.setAllToRightAction(new RecordingAction("all to the right"));
		for (Iterator iter = Arrays.asList(">", "<", "all to the right").iterator(); iter.hasNext();) {
			// Every button takes the preferred width of the widest label, here "all to the right".
			assertEquals(button(panel, "all to the right").getPreferredSize().width,
					button(panel, (String) iter.next()).getPreferredSize().width);
		}

		// No frame shows the panel, so the size and each nested doLayout, outer to inner, are
		// needed before the button column has a width.
		panel.setSize(600, 300);
		panel.doLayout();
		panel.getSplitPane().doLayout();
		((Container) panel.getSplitPane().getRightComponent()).doLayout();
		// The button's parent's parent is the button column, so this ties the test to that
		// nesting.
		JPanel buttonPanel = (JPanel) button(panel, ">").getParent().getParent();
		int buttonWidth = buttonPanel.getWidth();
		assertTrue(buttonWidth > 0);
		int leftWidth = panel.getLeftListContainerPanel().getPreferredSize().width;
		// The left side adds half the button column with integer division; a column width of 101
		// adds 50.
		assertEquals(panel.getLeftListScrollPane().getPreferredSize().width + buttonWidth / 2, leftWidth);
		// The right container's preferred width is the left one's minus the whole column: 250 and
		// 100 give 150.
		assertEquals(leftWidth - buttonWidth, panel.getRightListContainerPanel().getPreferredSize().width);
	}
}
