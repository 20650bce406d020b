/*
 * Runs whole conversions through Trafo the way a caller does and checks the resulting easting
 * (Rechts) and northing (Hoch) against fixed expected values within a tolerance per case.
 * assertPoint is the common path: it calls transform and reads getRechts and getHoch only after
 * transform returned true, with getErrorCode in the failure message. Cases with a DE_42-83 side
 * use MESH, cases with a DHDN side use GRID, and UTM-to-UTM cases use MM. Further tests check grid
 * edges, decimal parsing and refusals with their error codes.
 */
package renlabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The jobs through Trafo as a caller uses it. Expected values are PROJ cs2cs results for the
 * transformations the tables were made from; MESH and GRID are the largest differences measured.
 */
class TrafoTest {
	static final double MESH = 0.35;
	static final double GRID = 0.02;
	static final double MM = 0.001;

	/**
	 * One Trafo serves every call within a test; JUnit 5 builds a new test instance per test
	 * method, so no result carries over between tests.
	 */
	private final Trafo trafo = new Trafo();

	private void assertPoint(double rechts, double hoch, double tolerance, double x, double y, String from, String to, boolean zonenstreifentreu) {
		assertTrue(trafo.transform(x, y, from, to, zonenstreifentreu), "error code " + trafo.getErrorCode());
		assertEquals(rechts, trafo.getRechts(), tolerance);
		assertEquals(hoch, trafo.getHoch(), tolerance);
	}

	@Test
	void gk4283ToUtm32() {
		assertPoint(32657638.338, 5719756.884, MESH, 4450000, 5720000, "DE_42-83_3GK4", "ETRS89_UTM32", false);
	}

	@Test
	void gk4283ToUtm33() {
		assertPoint(33342114.741, 5719767.083, MESH, 4550000, 5720000, "DE_42-83_3GK4", "ETRS89_UTM33", false);
	}

	@Test
	void zoneTrueTargetSwitchesToZone33EastOf12() {
		// The flag overrides the UTM32 target. Easting 4550000 lies 50 km east of the strip 4
		// central meridian at 12 E, so the result matches gk4283ToUtm33. The 4450000 point on the
		// next line stays in zone 32.
		assertPoint(33342114.741, 5719767.083, MESH, 4550000, 5720000, "DE_42-83_3GK4", "ETRS89_UTM32", true);
		assertPoint(32657638.338, 5719756.884, MESH, 4450000, 5720000, "DE_42-83_3GK4", "ETRS89_UTM32", true);
		assertPoint(33305281.188, 5551733.304, GRID, 4520000, 5550000, "DHDN_3GK4", "ETRS89_UTM32", true);
		assertPoint(32694507.067, 5551725.133, GRID, 4480000, 5550000, "DHDN_3GK4", "ETRS89_UTM32", true);
	}

	@Test
	void gk4283ToDhdnStripFromTargetName() {
		// The digit at the end of the target name picks strip 5, so the easting comes out with the
		// prefix 5.
		assertPoint(5242219.196, 5725715.380, MESH, 4450000, 5720000, "DE_42-83_3GK4", "DHDN_3GK5", false);
		// no digit at the end: strip 4
		assertPoint(4449981.168, 5719395.631, MESH, 4450000, 5720000, "DE_42-83_3GK4", "DHDN", false);
	}

	@Test
	void dhdnToUtm32() {
		assertPoint(32604595.633, 5548112.693, GRID, 4390000, 5550000, "DHDN_3GK4", "ETRS89_UTM32", false);
	}

	@Test
	void dhdnToUtm33() {
		assertPoint(33399219.407, 5397905.502, GRID, 4620000, 5400000, "DHDN_3GK4", "ETRS89_UTM33", false);
	}

	@Test
	void dhdnTo4283() {
		assertPoint(4450018.837, 5720604.372, MESH, 4450000, 5720000, "DHDN_3GK4", "DE_42-83_3GK4", false);
	}

	@Test
	void utmToDhdn() {
		assertPoint(4497900.686, 5717490.427, GRID, 33290000, 5720000, "ETRS89_UTM33", "DHDN_3GK4", false);
		// Feeds the dhdnToUtm32 result back in and expects the starting point 4390000, 5550000
		// within GRID.
		assertPoint(4390000, 5550000, GRID, 32604595.633, 5548112.693, "ETRS89_UTM32", "DHDN_3GK4", false);
	}

	@Test
	void utmTo4283() {
		assertPoint(4497919.751, 5718094.343, MESH, 33290000, 5720000, "ETRS89_UTM33", "DE_42-83_3GK4", false);
		// the mesh is its own inverse
		assertTrue(trafo.transform(4450000, 5720000, "DE_42-83_3GK4", "ETRS89_UTM32", false));
		// The first result goes back in as input, and the round trip must land within 1 mm of the
		// start.
		assertPoint(4450000, 5720000, MM, trafo.getRechts(), trafo.getHoch(), "ETRS89_UTM32", "DE_42-83_3GK4", false);
	}

	@Test
	void utmZoneToZone() {
		assertPoint(32705595.500, 5719819.120, MM, 33290000, 5720000, "ETRS89_UTM33", "ETRS89_UTM32", false);
		assertPoint(33274670.518, 5601024.569, MM, 32700000, 5600000, "ETRS89_UTM32", "ETRS89_UTM33", false);
	}

	@Test
	void utm33EastingWithoutPrefixIsZone33() {
		assertPoint(32705595.500, 5719819.120, MM, 3290000, 5720000, "ETRS89_UTM33", "ETRS89_UTM32", false);
	}

	@Test
	void gridEdges() {
		// on the north edge the last row of cells is used
		ShiftGrid grid = new ShiftGrid();
		// Arguments are longitude and latitude in degrees; getOutWerte holds the result as
		// longitude at index 0 and latitude at index 1.
		assertTrue(grid.dhdnToEtrs89(10, 56 - 1e-9));
		double lon = grid.getOutWerte().get(0), lat = grid.getOutWerte().get(1);
		// The point exactly on 56 N is accepted and matches the point just south of it within
		// 1e-8, so the bound is inclusive.
		assertTrue(grid.dhdnToEtrs89(10, 56));
		assertEquals(lon, grid.getOutWerte().get(0), 1e-8);
		assertEquals(lat, grid.getOutWerte().get(1), 1e-8);
		// inside the grid, but the DHDN point lies north of it
		assertPoint(3500068.584, 6208043.306, GRID, 32500000, 6206000, "ETRS89_UTM32", "DHDN_3GK3", false);
	}

	@Test
	void decimalStrings() {
		assertEquals(12.5, TriangleMesh.getDouble("12.5"), 1e-12);
		assertEquals(-12.345, TriangleMesh.getDouble("-12.345"), 1e-12);
	}

	@Test
	void refusals() {
		// An unknown system name is refused with its own code, not the out-of-area one.
		assertFalse(trafo.transform(4450000, 5720000, "WGS84", "ETRS89_UTM32", false));
		assertEquals(Trafo._koordinatensystemNichtUnterstuetzt, trafo.getErrorCode());
		// outside the mesh, both ways
		assertFalse(trafo.transform(4900000, 5720000, "DE_42-83_3GK4", "ETRS89_UTM32", false));
		assertEquals(Trafo._ausserhalbDesErlaubtenGebietes, trafo.getErrorCode());
		assertFalse(trafo.transform(32400000, 5300000, "ETRS89_UTM32", "DE_42-83_3GK4", false));
		assertEquals(Trafo._ausserhalbDesErlaubtenGebietes, trafo.getErrorCode());
		// north of the grid, both ways
		assertFalse(trafo.transform(4500000, 6300000, "DHDN_3GK4", "ETRS89_UTM32", false));
		assertEquals(Trafo._ausserhalbDesErlaubtenGebietes, trafo.getErrorCode());
		assertFalse(trafo.transform(32700000, 6300000, "ETRS89_UTM32", "DHDN_3GK4", false));
		assertEquals(Trafo._ausserhalbDesErlaubtenGebietes, trafo.getErrorCode());
	}
}
