/*
 * Tests an index of boxes stored under a long id and a string: insertion, rectangle queries,
 * deletion, very large and negative boxes, and transactions backed by a file dump that a second
 * index can reopen. Every test builds the index with the same four constructor values. The last
 * test reads a name-to-number journal from a hand-written file and checks how broken name and
 * number pairs are handled.
 */
package renlabex.zTree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class zGridDynPoolManagerTest {

	/**
	 * Passes null as the second argument and gathers the ids into a TreeSet, so comparing with
	 * Set.of does not depend on the order of the hits.
	 */
	private static TreeSet<Long> find(zGridDynPoolManager index, double l, double b, double r, double t) {
		TreeSet<Long> found = new TreeSet<Long>();
		index.GetGeoObj(found, null, l, b, r, t);
		return found;
	}

	@Test
	void addFindDelete() {
		zGridDynPoolManager index = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
		index.AddGeoObj(1, "", 4500000, 5720000, 4503000, 5722000);
		index.AddGeoObj(2, "", 4503000, 5722000, 4505000, 5725000);
		index.AddGeoObj(3, "", 4510000, 5730000, 4511000, 5731000);
		// boxes that only touch the rectangle count
		assertEquals(Set.of(1L, 2L), find(index, 4503000, 5722000, 4503000, 5722000));
		// This rectangle overlaps only the lower-left corner of object 3 and reaches neither
		// object 1 nor object 2.
		assertEquals(Set.of(3L), find(index, 4509000, 5729000, 4510500, 5730500));

		assertTrue(index.DelGeoObj(2, "", 4503000, 5722000, 4505000, 5725000));
		assertEquals(Set.of(1L), find(index, 4503000, 5722000, 4503000, 5722000));
		// Deleting the same entry twice returns false the second time.
		assertFalse(index.DelGeoObj(2, "", 4503000, 5722000, 4505000, 5725000));
	}

	@Test
	void largeObjectsAreFoundAndDeleted() {
		zGridDynPoolManager index = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
		// These boxes span 200 km and 400 km, far more than the other objects in these tests, and
		// must still be found by small queries.
		index.AddGeoObj(7, "", 4400000, 5600000, 4600000, 5800000);
		index.AddGeoObj(8, "", 4300000, 5500000, 4700000, 5900000);
		assertEquals(Set.of(7L, 8L), find(index, 4500000, 5700000, 4500001, 5700001));
		// This point lies east of 4600000 and north of 5800000, outside object 7 but inside object
		// 8.
		assertEquals(Set.of(8L), find(index, 4650000, 5850000, 4650001, 5850001));

		assertTrue(index.DelGeoObj(8, "", 4300000, 5500000, 4700000, 5900000));
		assertEquals(Set.of(7L), find(index, 4500000, 5700000, 4500001, 5700001));
		assertTrue(index.DelGeoObj(7, "", 4400000, 5600000, 4600000, 5800000));
		assertFalse(index.DelGeoObj(7, "", 4400000, 5600000, 4600000, 5800000));
		assertEquals(Set.of(), find(index, 4500000, 5700000, 4500001, 5700001));
	}

	@Test
	void negativeCoordinates() {
		zGridDynPoolManager index = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
		index.AddGeoObj(5, "", -3500, -2500, -1200, -500);
		// Both object 5 and the query lie wholly in negative coordinates on both axes.
		assertEquals(Set.of(5L), find(index, -3400, -2400, -3300, -2300));
	}

	@Test
	void abortUndoesLastOperationFirst(@TempDir Path dir) {
		zGridDynPoolManager index = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
		assertTrue(index.openFileDump(dir.resolve("idx").toString()));
		// Object 1 is added before the transaction begins, so the abort has to bring it back.
		index.AddGeoObj(1, "", 4500000, 5720000, 4501000, 5721000);
		assertTrue(index.beginTransaction());
		index.AddGeoObj(2, "", 4502000, 5722000, 4503000, 5723000);
		index.DelGeoObj(2, "", 4502000, 5722000, 4503000, 5723000);
		index.DelGeoObj(1, "", 4500000, 5720000, 4501000, 5721000);
		// Undoing in reverse restores object 1 first, then deletes object 2 again. The query on
		// the next line covers both boxes and must find only object 1.
		assertTrue(index.abortTransaction());
		assertEquals(Set.of(1L), find(index, 4500000, 5720000, 4503000, 5723000));
	}

	@Test
	void journalKeepsObjectsWithoutMean(@TempDir Path dir) {
		zGridDynPoolManager index = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
		assertTrue(index.openFileDump(dir.resolve("idx").toString()));
		assertTrue(index.beginTransaction());
		// The string argument is null here, and the committed object must still be found after the
		// dump is reopened.
		index.AddGeoObj(3, null, 4500000, 5720000, 4501000, 5721000);
		assertTrue(index.commitTransaction());

		zGridDynPoolManager reopened = new zGridDynPoolManager(2000.0, 2000.0, 200.0, 200.0);
		assertTrue(reopened.openFileDump(dir.resolve("idx").toString()));
		assertEquals(Set.of(3L), find(reopened, 4500000, 5720000, 4501000, 5721000));
	}

	@Test
	void meanJournalWithBrokenPairs(@TempDir Path dir) throws IOException {
		// a pair without a number in the middle, and a name without one at the end
		Files.writeString(dir.resolve("m.z.mnd"), "a\n1\nb\nx\nc\n3\nd\n");
		zMeanManager means = new zMeanManager();
		assertTrue(means.openFileDump(dir.resolve("m").toString()));
		assertEquals(3, means.GetNr("c"));
		// The new name e is expected to get 4, one above the 3 read for c.
		assertEquals(4, means.GetNr("e"));
		means.closeFileDump();
	}
}
