/* Stand-in for the platform's process module (dcc): stored objects as value objects for JSON. */
package com.melnelor.dcc.process.assembler;

import com.alibaba.fastjson.JSON;
import com.melnelor.dcc.process.entity.model.ProcessDocument;
import com.melnelor.dcc.process.entity.model.ProcessRevision;

public class VoPoProcessAssembler {
	public static Object po2voProcessRevision(ProcessRevision processRevision) {
		return JSON.toJSON(processRevision);
	}

	public static Object po2voProcessDocument(ProcessDocument processDocument) {
		return JSON.toJSON(processDocument);
	}
}
