/*
 * Exercises the process endpoints: saving, reading and listing processes; numbering, copying,
 * activating and deleting their revisions; storing a revision's layout; and importing a BPM
 * document for a revision and reading it back by several keys. The helpers create a process named
 * "approval" and add a revision to it, each returning the new id from the reply's data.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class ProcessControllerTest extends ControllerTest {
	private static final String URL = "/process/";

	private Integer process() throws Exception {
		return read(get(URL + "save?name=approval"), "$.data.id");
	}

	private Integer revision(Integer processId) throws Exception {
		return read(get(URL + "revision/add?processId=" + processId), "$.data.id");
	}

	@Test
	public void saveGetAndList() throws Exception {
		Integer id = process();
		// No createdUserId was sent, yet the stored process is expected to carry 7, while the
		// explicit 3 below is kept.
		assertEquals(7, (Integer) read(get(URL + "get?id=" + id), "$.createdUserId"));
		Integer other = read(get(URL + "save?name=other&createdUserId=3"), "$.data.id");
		assertEquals(3, (Integer) read(get(URL + "get?id=" + other), "$.createdUserId"));

		get(URL + "save?id=" + id + "&name=renamed&createdUserId=7");
		// Expects the names in the order the ids were given, with the earlier save by id having
		// renamed the first process.
		assertEquals(Arrays.asList("renamed", "other"), read(get(URL + "list?processIds=" + id + "&processIds=" + other), "$[*].name"));
	}

	@Test
	public void revisions() throws Exception {
		Integer processId = process();
		Integer first = revision(processId);
		Integer second = revision(processId);
		String unknown = get(URL + "revision/add?processId=999");
		assertEquals(false, read(unknown, "$.state"));
		assertEquals("the process not found! [processId:999]", read(unknown, "$.message"));

		String copy = get(URL + "revision/duplicate?revisionId=" + first);
		// The copy of revision 1 gets the next free number, 3, not the number of its source.
		assertEquals(3, (Integer) read(copy, "$.data.revision"));
		assertEquals(Arrays.asList(1, 2, 3), read(get(URL + "revision/list?processId=" + processId), "$[*].revision"));
		assertEquals(Arrays.asList(1, 2, 3), read(get(URL + "revision/activiti/list?processId=" + processId), "$[*].revision"));
		assertEquals(2, (Integer) read(get(URL + "revision/activiti/get?revisionId=" + second), "$.revision"));

		// Activating returns the revision id in its data and records it as the process's current
		// revision.
		assertEquals(second, read(get(URL + "revision/activate?revisionId=" + second), "$.data.revisionId"));
		assertEquals(second, read(get(URL + "get?id=" + processId), "$.revisionId"));

		get(URL + "revision/delete?revisionId=" + first);
		// The remaining revisions keep their numbers, 2 and 3, and deleting the same revision
		// again reports failure.
		assertEquals(Arrays.asList(2, 3), read(get(URL + "revision/list?processId=" + processId), "$[*].revision"));
		assertEquals(false, read(get(URL + "revision/delete?revisionId=" + first), "$.state"));
	}

	@Test
	public void layouts() throws Exception {
		Integer revisionId = revision(process());
		// Before any save the layout comes back as an empty body; once saved it is returned as
		// plain text, not wrapped in JSON quotes.
		assertEquals("", get(URL + "revision/layout/get?revisionId=" + revisionId));
		get(URL + "revision/layout/save?revisionId=" + revisionId + "&layout=<layout/>");
		assertEquals("<layout/>", get(URL + "revision/layout/get?revisionId=" + revisionId));
	}

	@Test
	public void documents() throws Exception {
		// The file sits under target/test-bpm as <processId>/<snapshotId>.xml, where the import
		// for bpd-1 and snap-1 is expected to read it.
		Path document = Paths.get("target/test-bpm/bpd-1/snap-1.xml");
		Files.createDirectories(document.getParent());
		Files.write(document, "<definitions/>".getBytes());
		Integer revisionId = revision(process());

		String imported = get(URL + "revision/document/import?revisionId=" + revisionId + "&processId=bpd-1&snapshotId=snap-1");
		assertEquals("bpd-1", read(imported, "$.data.wfprocessid"));
		Integer documentId = read(imported, "$.data.processDocumentId");
		String missing = get(URL + "revision/document/import?revisionId=" + revisionId + "&processId=bpd-1&snapshotId=none");
		assertEquals(false, read(missing, "$.state"));
		assertTrue(((String) read(missing, "$.message")).startsWith("Import process document faile!"));

		assertEquals(documentId, read(get(URL + "revision/document/get?revisionId=" + revisionId), "$.id"));
		assertEquals("snap-1", read(get(URL + "revision/document/get?id=" + documentId), "$.snapshotId"));
		// The content comes back as a JSON string for each key: revision, processId with
		// snapshotId, or bpdId with snapshotId; an unknown snapshot gives the JSON literal null.
		assertEquals("\"<definitions/>\"", get(URL + "revision/document/content?revisionId=" + revisionId));
		assertEquals("\"<definitions/>\"", get(URL + "revision/document/content?processId=bpd-1&snapshotId=snap-1"));
		assertEquals("\"<definitions/>\"", get(URL + "revision/document/content?bpdId=bpd-1&snapshotId=snap-1"));
		assertEquals("null", get(URL + "revision/document/content?bpdId=bpd-1&snapshotId=none"));
	}
}
