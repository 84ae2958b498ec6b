/*
 * Declares a single no-argument callback, onChange, for implementers to supply.
 */
package com.quaribex.mcatch.widget.flowlayout;

public interface FlowNotification {
	public void onChange();
}
