/* Stand-in for the platform's BPM module (dcc): a process the BPM server lets users start. */
package com.melnelor.dcc.bpm.adapter;

import java.io.Serializable;

public class ExposedItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String itemID;
	private String processAppID;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getProcessAppID() {
		return processAppID;
	}

	public void setProcessAppID(String processAppID) {
		this.processAppID = processAppID;
	}
}
