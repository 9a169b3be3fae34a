/*
 * Checks, without writing files, the setters that reject out-of-range values and the text the SINS
 * file classes compute. That covers the initial population grid for each position keyword, the
 * dispersal block each option keeps, the per-event capacity and friction changes for each
 * strategy, and the sampling configs and map. Small static helpers configure an object and return
 * the text or value under test.
 */
package lorvezo.SINS_main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The rules and error paths that the file classes rest on. The written files themselves are
 * checked through BuildSinsMain in lorvezo.BuildSinsMainTest.
 */
class SinsRulesTest {

	@Test
	void worldRejectsCountsBelowTheirMinimum() {
		// The null argument is not needed by these setters. The minimum is 1 for generations and
		// layers and 0 for events.
		SinsWorld world = new SinsWorld(null);
		assertThrows(IllegalArgumentException.class, () -> world.setNumberOfGenerations(0));
		assertThrows(IllegalArgumentException.class, () -> world.setNumberOfLayers(0));
		assertThrows(IllegalArgumentException.class, () -> world.setNumberOfEnvVarEvents(-1));
		world.setNumberOfEnvVarEvents(0);
		assertEquals(0, world.getNumberOfEnvVarEvents());
	}

	@Test
	void recordDemographicOutputIsZeroOrOne() {
		SinsOutputPreferences preferences = new SinsOutputPreferences(null);
		assertThrows(IllegalArgumentException.class, () -> preferences.setRecordDemographicOutput(2));
		preferences.setRecordDemographicOutput(0);
		assertTrue(preferences.buildOutputPreferencesString().startsWith("RecordDemographicOutput(0-no;1-yes) 0\n"));
	}

	/**
	 * Sets up 3 lines, 5 columns and 9 individuals, with the position set last because its setter
	 * checks the keyword.
	 */
	static SinsLayerParameters layer(String initPopPosition) {
		SinsLayerParameters layer = new SinsLayerParameters(null);
		layer.setNumberOfWorldLines(3);
		layer.setNumberOfWorldColumns(5);
		layer.setNumberOfIndividualsInitPop(9);
		layer.setInitPopPosition(initPopPosition);
		return layer;
	}

	@Test
	void initPopPositionIsOneOfTheElevenKeywords() {
		// Matching is case-sensitive: "center" fails where "Center" passes.
		assertThrows(IllegalArgumentException.class, () -> layer("center"));
	}

	@Test
	void eachPositionKeywordPicksItsCell() {
		Map<String, int[]> cells = Map.of("Center", new int[] {1, 2}, "Bottom", new int[] {2, 2},
				"Top", new int[] {0, 2}, "Left", new int[] {1, 0}, "Right", new int[] {1, 4},
				"TopLeft", new int[] {0, 0}, "TopRight", new int[] {0, 4},
				"BottomLeft", new int[] {2, 0}, "BottomRight", new int[] {2, 4});
		cells.forEach((position, cell) -> {
			// Rows are space-separated and end with a space, and no newline follows the last row.
			// Each expected row is rebuilt with 9 in the keyword's cell and 0 elsewhere.
			String[] rows = layer(position).buildLayerInitString().split("\n");
			assertEquals(3, rows.length, position);
			for (int i = 0; i < 3; i++) {
				String[] row = new String[5];
				for (int j = 0; j < 5; j++) {
					row[j] = (i == cell[0] && j == cell[1]) ? "9" : "0";
				}
				assertEquals(String.join(" ", row) + " ", rows[i], position);
			}
		});
		// Constant puts all 9 in every cell, separated by tabs, while Null writes zeros separated
		// by spaces.
		assertEquals("9\t9\t9\t9\t9\t\n9\t9\t9\t9\t9\t\n9\t9\t9\t9\t9\t", layer("Constant").buildLayerInitString());
		assertEquals("0 0 0 0 0 \n0 0 0 0 0 \n0 0 0 0 0 ", layer("Null").buildLayerInitString());
	}

	/**
	 * Sets every dispersal field, then keeps only the text from doLongDistanceDispersal up to
	 * reproductiveSuccessMales, so each case shows which fields its option writes.
	 */
	static String dispersal(boolean on, String option) {
		SinsLayerParameters layer = layer("Center");
		layer.setDoLongDistanceDispersal(on);
		layer.setLddOption(option);
		layer.setLddLambda(0.1);
		layer.setUseMeanAsParameter(true);
		layer.setMean_shape(5.0);
		layer.setVariance_scale(1.0);
		layer.setMinAngle(0.0);
		layer.setMaxAngle(360.0);
		layer.setLdMigrationEventRate(0.05);
		layer.setLdMigrationRate(0.02);
		layer.setLddSexRatio(0.5);
		layer.setMeanPoissonDistance(4);
		String text = layer.buildLayerParametersString();
		int from = text.indexOf("doLongDistanceDispersal");
		return text.substring(from, text.indexOf("reproductiveSuccessMales"));
	}

	@Test
	void longDistanceDispersalBlockFollowsTheOption() {
		// With dispersal off, only the flag is written. lddkernel keeps lambda, the mean and
		// variance and the angles, but none of the rates. method_1 keeps the rates and the Poisson
		// distance. kernel writes only its option line.
		assertEquals("doLongDistanceDispersal false\n", dispersal(false, "lddkernel"));
		assertEquals("doLongDistanceDispersal true\nlddOption lddkernel\nlddLambda 0.1\nuseMeanAsParameter true\n"
				+ "mean_shape 5.0\nvariance_scale 1.0\nminAngle 0.0\nmaxAngle 360.0\nlddSexRatio 0.5\n",
				dispersal(true, "lddkernel"));
		assertEquals("doLongDistanceDispersal true\nlddOption method_1\nldMigrationEventRate 0.05\n"
				+ "ldMigrationRate 0.02\nlddSexRatio 0.5\nmeanPoissonDistance 4\nminAngle 0.0\nmaxAngle 360.0\n",
				dispersal(true, "method_1"));
		assertEquals("doLongDistanceDispersal true\nlddOption kernel\n", dispersal(true, "kernel"));
	}

	static SinsEnvironment environment(String strategy, int carryingCapacity, double friction) {
		SinsEnvironment environment = new SinsEnvironment();
		environment.setNumberOfWorldLines(2);
		environment.setNumberOfWorldColumns(2);
		environment.setCarryingCapacityValue(carryingCapacity);
		environment.setFrictionValue(friction);
		environment.setEnvironmentalChangeStrategy(strategy);
		return environment;
	}

	static double firstFriction(SinsEnvironment environment) {
		// Parses the first cell of the next friction change; each call moves the friction one
		// event further.
		return Double.parseDouble(environment.buildFrictionChangeString().split(" ")[0]);
	}

	@Test
	void nullStrategyRepeatsTheBaseValues() {
		// Null repeats the base values however many events are built.
		SinsEnvironment environment = environment("Null", 50, 0.2);
		for (int step = 0; step < 2; step++) {
			assertEquals("50 50 \n50 50 \n", environment.buildCarryingCapacityChangeString());
			assertEquals("0.2 0.2 \n0.2 0.2 \n", environment.buildFrictionChangeString());
		}
	}

	@Test
	void decreaseEnvQualityLowersCapacityToItsFloorAndRaisesFrictionToOne() {
		// 12 goes to 11, then 10, then stays at 10, which matches × 0.95 with truncation (12 ×
		// 0.95 = 11.4) held at a floor of 10. Friction moves on its own count, so its first step
		// is 0.98 × 1.05 = 1.029, and the next is capped at 1.0.
		SinsEnvironment environment = environment("DecreaseEnvQuality", 12, 0.98);
		assertEquals("11 11 \n11 11 \n", environment.buildCarryingCapacityChangeString());
		assertEquals("10 10 \n10 10 \n", environment.buildCarryingCapacityChangeString());
		assertEquals("10 10 \n10 10 \n", environment.buildCarryingCapacityChangeString());
		assertEquals(1.029, firstFriction(environment), 1E-9);
		assertEquals(1.0, firstFriction(environment));
	}

	@Test
	void increaseEnvQualityRaisesCapacityToItsCapAndLowersFriction() {
		// 990 × 1.05 = 1039.5 truncates to 1039, and the next step is capped at 1000. Friction 0.5
		// × 0.95 = 0.475, while 0 stays 0.
		SinsEnvironment environment = environment("IncreaseEnvQuality", 990, 0.5);
		assertEquals("1039 1039 \n1039 1039 \n", environment.buildCarryingCapacityChangeString());
		assertEquals("1000 1000 \n1000 1000 \n", environment.buildCarryingCapacityChangeString());
		assertEquals(0.475, firstFriction(environment), 1E-9);
		assertEquals(0.0, firstFriction(environment("IncreaseEnvQuality", 990, 0.0)));
	}

	@Test
	void fullConstructorStartsTheChangesFromTheBaseValues() {
		// The full constructor starts both changes from its base values, so the first decrease
		// gives 100 × 0.95 = 95 and 0.5 × 1.05 = 0.525.
		SinsEnvironment environment = new SinsEnvironment("forest", 2, 2, 100, 0.5, 1, "DecreaseEnvQuality", null);
		assertEquals("95 95 \n95 95 \n", environment.buildCarryingCapacityChangeString());
		assertEquals(0.525, firstFriction(environment), 1E-9);
	}

	@Test
	void randomStrategyStaysInRange() {
		SinsEnvironment environment = environment("Random", 100, 0.5);
		// Capacity must stay between 0 and 200, twice the base of 100, and friction between 0 and
		// 1. Commas are turned into dots so that a comma decimal separator still parses.
		for (String cell : environment.buildCarryingCapacityChangeString().trim().split("\\s+")) {
			int value = Integer.parseInt(cell);
			assertTrue(value >= 0 && value <= 200, cell);
		}
		for (String cell : environment.buildFrictionChangeString().trim().split("\\s+")) {
			double value = Double.parseDouble(cell.replace(',', '.'));
			assertTrue(value >= 0 && value <= 1, cell);
		}
	}

	@Test
	void unknownStrategyFails() {
		SinsEnvironment environment = environment("Drought", 100, 0.5);
		// An unknown strategy name makes both builds throw AssertionError.
		assertThrows(AssertionError.class, environment::buildCarryingCapacityChangeString);
		assertThrows(AssertionError.class, environment::buildFrictionChangeString);
	}

	@Test
	void configsMayStartUpToTheLastGeneration() {
		// With 50 generations, a config may start at 50 but not at 51.
		SinsSamplingPreferences preferences = new SinsSamplingPreferences(null, 2, 3);
		preferences.setnGenerations(50);
		assertThrows(IllegalArgumentException.class, () -> preferences.setConfigsStartAt(new int[] {0, 51}));
		preferences.setConfigsStartAt(new int[] {0, 50});
		assertArrayEquals(new int[] {0, 50}, preferences.getConfigsStartAt());
	}

	@Test
	void noConfigsGivesTheSingleDefaultConfig() {
		// With no configs set, the text holds a single "all" config starting at 0 and ends without
		// a blank line.
		assertEquals("numberOfConfigs 1\nsubset_config0 all\ntimeline\nstartAt 0 subset_config0\n",
				new SinsSamplingPreferences(null, 2, 3).buildSamplingPrefString());
	}

	@Test
	void samplingCoordinatesAreCountedOnceAndStayInsideTheMap() {
		SinsSamplingPreferences preferences = new SinsSamplingPreferences(null, 2, 3);
		// Valid rows are 0 to 1 and valid columns 0 to 2, so (2,0) and (0,3) both fall outside.
		assertThrows(IllegalArgumentException.class, () -> preferences.addMapSamplingCoord(2, 0));
		assertThrows(IllegalArgumentException.class, () -> preferences.removeMapSamplingCoord(0, 3));

		// The counter is read through the class, so the test checks changes against its earlier
		// value rather than against zero.
		int before = SinsSamplingPreferences.getSamplingSitesCounter();
		preferences.addMapSamplingCoord(1, 2);
		// Adding the same cell twice counts it once and marks it 10000.
		preferences.addMapSamplingCoord(1, 2);
		assertEquals(before + 1, SinsSamplingPreferences.getSamplingSitesCounter());
		assertEquals(10000, preferences.getSamplingMap()[1][2]);

		preferences.removeMapSamplingCoord(1, 2);
		// Removing it twice lowers the count only once and clears the cell to 0.
		preferences.removeMapSamplingCoord(1, 2);
		assertEquals(before, SinsSamplingPreferences.getSamplingSitesCounter());
		assertEquals(0, preferences.getSamplingMap()[1][2]);
	}
}
