package com.garsanex.util.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * <p>
 * An {@code ActionWrapper} puts an operation of its own around a given {@code Action}.
 * A button made from the wrapper shows the wrapped action's values (name, icon, tooltip),
 * while the enabled state belongs to the wrapper alone.
 * </p><p>
 * When the wrapper is performed, it runs its own operation {@link #actionPerformedImpl(ActionEvent)}
 * and the wrapped action, in the order chosen at construction.
 * </p>
 */
public abstract class ActionWrapper extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/*
	 * The wrapped action whose values are shown and which is performed as well.
	 */
	private Action action;

	/*
	 * When true, the wrapped action runs before the own operation, otherwise after it.
	 */
	private boolean actionFirst;

	/**
	 * Creates a new wrapper around the given action.
	 *
	 * @param	action			the action whose values are shown and which is performed as well
	 * @param	actionFirst		true if the wrapped action runs before {@link #actionPerformedImpl(ActionEvent)},
	 *							false if it runs after it
	 */
	public ActionWrapper(Action action, boolean actionFirst) {
		this.action = action;
		this.actionFirst = actionFirst;
	}

	/**
	 * Returns the wrapped action's value for the given key.
	 *
	 * @param	key		the key of the value, such as {@link Action#NAME}
	 * @return	the wrapped action's value
	 */
	@Override
	public Object getValue(String key) {
		// Every key, NAME included, is read from the wrapped action, so a value put on the wrapper
		// itself is never returned here. The enabled state stays the wrapper's own. A null action
		// makes this and actionPerformed throw NullPointerException.
		return action.getValue(key);
	}

	/**
	 * Runs the own operation and the wrapped action in the order chosen at construction.
	 *
	 * @param	e		the event that triggered the action
	 */
	public void actionPerformed(ActionEvent e) {
		// If the step run first throws, the second one never runs.
		if (actionFirst) {
			action.actionPerformed(e);
			actionPerformedImpl(e);
		} else {
			actionPerformedImpl(e);
			action.actionPerformed(e);
		}
	}

	/**
	 * The own operation of the wrapper, run together with the wrapped action.
	 *
	 * @param	e		the event that triggered the action
	 */
	public abstract void actionPerformedImpl(ActionEvent e);
}
