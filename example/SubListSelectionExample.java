import com.garsanex.ui.swing.SubListSelectionPanel;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens a window with a {@link SubListSelectionPanel}. Every move button prints the
 * right list's contents to standard output after its move.
 * Start after the build with: {@code java -cp target/classes example/SubListSelectionExample.java}
 */
public class SubListSelectionExample {

	/*
	 * The panel whose right list is printed.
	 */
	private static SubListSelectionPanel panel;

	/*
	 * A move button's action, run by the panel after it moved the elements.
	 */
	static class PrintAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		PrintAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println(getValue(NAME) + " right list: "
					+ Arrays.asList(((DefaultListModel) panel.getRightList().getModel()).toArray()));
		}
	}

	/**
	 * Builds the panel and shows it in a frame.
	 *
	 * @param	args	not used
	 */
	public static void main(String[] args) {
		// Swing components are created, changed and shown only on the event dispatch thread, so
		// the whole setup runs there.
		SwingUtilities.invokeLater(() -> {
			panel = new SubListSelectionPanel(new Object[] { "Apple", "Banana", "Cherry", "Date", "Elderberry" },
					new Object[] { "Fig" }, new PrintAction("<"), new PrintAction(">"));
			panel.setAllToRightAction(new PrintAction(">>"));
			panel.setAllToLeftAction(new PrintAction("<<"));
			// With left order kept, an element moved back to the left list returns to its place
			// among the original left elements instead of going to the end.
			panel.setKeepLeftOrder(true);

			JFrame frame = new JFrame("SubListSelectionPanel");
			// Closing the frame ends the program.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(panel);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
