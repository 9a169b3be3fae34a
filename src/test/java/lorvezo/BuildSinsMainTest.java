/*
 * Runs each build job against one world that buildWorld writes before every test into a fresh
 * temporary folder, then compares the written files with exact expected text. Later jobs rely on
 * that world for layer names and grid size: layer 1 becomes meadow, and the 3 x 4 grid shapes
 * every map. Tests that need genetics, output preferences or sampling preferences build them
 * first, before the job that reads them. Expected strings include each trailing space and the
 * blank line that ends most files.
 */
package lorvezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the builder that LorveZo.start gives, on a world of two layers, a 3 x 4 grid,
 * 50 generations and two environment events.
 */
class BuildSinsMainTest {

	/**
	 * JUnit creates a new empty folder for each test, so files from one test never appear in
	 * another.
	 */
	@TempDir
	Path _dir;
	Path _sins;
	Path _sampler;
	BuildSinsMain _builder;

	@BeforeEach
	void buildWorld() {
		_sins = _dir.resolve("sins");
		_sampler = _dir.resolve("sampler");
		_builder = new LorveZo(_sins.toString(), _sampler.toString()).start();
		// In order, the arguments are layer names, arrival times, the admixture matrix, the
		// admixture sex-ratio matrix, the competition matrix and the event times, followed by the
		// counts of layers (2), generations (50) and events (2) and the grid size.
		_builder.buildSinsWorld(new String[] {"forest", "meadow"}, new int[] {0, 10},
				new double[][] {{1.0, 0.0}, {0.25, 0.75}},
				new double[][] {{0.5, 0.4}, {0.3, 0.2}},
				new double[][] {{1.0, 0.1}, {0.2, 1.0}},
				new int[] {20, 40}, 2, 50, 2, 4, 3);
	}

	/**
	 * Gives the layer two autosomes of 3 and 2 loci (seqSNP, then microsat), one mtDNA locus, 2 X
	 * loci and 3 Y loci, each with a mutation rate; genotype.txt below shows which key each value
	 * lands on.
	 */
	void buildGenetics(int layer) {
		_builder.buildSinsGenetics(layer, new int[] {3, 2}, new String[] {"seqSNP", "microsat"},
				new double[] {1E-4, 2E-4}, 1, 2, 3, 1E-3, 2E-3, 3E-3, 2, "seqSNP", "microsat", "microsat");
	}

	@Test
	void worldFileListsLayersMatricesAndEventTimes() throws Exception {
		// Each matrix entry gets its own line, with the row index and then the column index
		// appended to the key, so admixture[1][0] = 0.25 becomes "admixture10 0.25".
		assertEquals("numberOfGenerations 50\nnumberOfLayers 2\n"
				+ "layerName0 forest\narrivalTime0 0\nlayerName1 meadow\narrivalTime1 10\n"
				+ "admixtureSexRatio00 0.5\nadmixtureSexRatio01 0.4\nadmixtureSexRatio10 0.3\nadmixtureSexRatio11 0.2\n"
				+ "admixture00 1.0\nadmixture01 0.0\nadmixture10 0.25\nadmixture11 0.75\n"
				+ "competition00 1.0\ncompetition01 0.1\ncompetition10 0.2\ncompetition11 1.0\n"
				+ "numberOfEnvironmentVariationEvents 2\nenvironmentVariationTime0 20\nenvironmentVariationTime1 40\n\n",
				Files.readString(_sins.resolve("world.txt")));
	}

	@Test
	void outputPreferencesFile() throws Exception {
		_builder.buildSinsOutputPref(0, 10, 5, 20);

		assertEquals("RecordDemographicOutput(0-no;1-yes) 0\nRecordingStartsAt 10\n"
				+ "SaveDemographyInterval 5\nSaveGeneticsInterval 20\n\n",
				Files.readString(_sins.resolve("output_preferences.txt")));
	}

	@Test
	void layerParameterAndInitFilesAreNamedAfterTheLayer() throws Exception {
		// Layer 1 is meadow, so both files take that name. The arguments 0.9 and 0.8 are written
		// as females 0.9 and males 0.8. The method_2 block leaves out lddLambda,
		// useMeanAsParameter, mean_shape and variance_scale.
		_builder.buildSinsLayerParam(1, 0.4, "TopRight", 0.2, 0.6, 7, 0.3, 0.9, 0.8,
				true, "method_2", 0.1, true, 5.0, 1.0, 10.0, 90.0, 0.05, 0.02, 0.7, 4);

		assertEquals("growthRate 0.4\nmigrationRate 0.2\nmigrationSexRatio 0.6\ndoLongDistanceDispersal true\n"
				+ "lddOption method_2\nldMigrationEventRate 0.05\nldMigrationRate 0.02\nlddSexRatio 0.7\n"
				+ "meanPoissonDistance 4\nminAngle 10.0\nmaxAngle 90.0\n"
				+ "reproductiveSuccessMales 0.8\nreproductiveSuccessFemales 0.9\nratioSettlers 0.3\nsettlers forest\n\n",
				Files.readString(_sins.resolve("layer_parameters/meadow.txt")));
		assertEquals("0 0 0 7 \n0 0 0 0 \n0 0 0 0 \n",
				Files.readString(_sins.resolve("layer_parameters/meadow_init.txt")));
	}

	@Test
	void geneticsFilesGoToTheLayerFolder() throws Exception {
		buildGenetics(1);

		Path meadow = _sins.resolve("genetics/meadow");
		assertEquals("Xlength 2\nXtype microsat\nYlength 3\nYtype microsat\nmtDNAlength 1\nmtDNAtype seqSNP\n"
				+ "numberOfAutosomes 2\nA1length 3\nA1type seqSNP\nA2length 2\nA2type microsat\n"
				+ "XmutationRate 0.002\nYmutationRate 0.003\nmtDNAmutationRate 0.001\n"
				+ "A1mutationRate 1.0E-4\nA2mutationRate 2.0E-4\n\n",
				Files.readString(meadow.resolve("genotype.txt")));
		// Each allele file lists one allele at frequency 1.0, with one value per locus: 500 for a
		// microsat locus and 0 for a seqSNP locus. So the 3 Y loci give three 500s and the 3
		// seqSNP A1 loci give three 0s.
		assertEquals("nbAllelesX 1\n1.0 500 500 \n\n", Files.readString(meadow.resolve("allelesX.txt")));
		assertEquals("nbAllelesY 1\n1.0 500 500 500 \n\n", Files.readString(meadow.resolve("allelesY.txt")));
		assertEquals("nbAllelesMT 1\n1.0 0 \n\n", Files.readString(meadow.resolve("allelesMT.txt")));
		assertEquals("nbAllelesA1 1\n1.0 0 0 0 \n\n", Files.readString(meadow.resolve("allelesA1.txt")));
		assertEquals("nbAllelesA2 1\n1.0 500 500 \n\n", Files.readString(meadow.resolve("allelesA2.txt")));
		// The forest folder exists even though only layer 1 was built.
		assertTrue(Files.isDirectory(_sins.resolve("genetics/forest")));
	}

	@Test
	void environmentFilesOnePairPerEvent() throws Exception {
		// Builds layer 0 with base carrying capacity 100 and friction 0.5. The Init files are
		// tab-separated and have no blank last line, while the change files are space-separated
		// and end with one.
		_builder.buildSinsEnvironment(0, 100, 0.5, "IncreaseEnvQuality");

		Path environment = _sins.resolve("environment");
		assertEquals("100\t100\t100\t100\t\n100\t100\t100\t100\t\n100\t100\t100\t100\t\n",
				Files.readString(environment.resolve("forestCCInit.txt")));
		assertEquals("0.5\t0.5\t0.5\t0.5\t\n0.5\t0.5\t0.5\t0.5\t\n0.5\t0.5\t0.5\t0.5\t\n",
				Files.readString(environment.resolve("forestFInit.txt")));
		// Changes compound from event to event: 100 becomes 105 and then 110 (105 × 1.05 = 110.25,
		// truncated), and friction 0.5 becomes 0.475.
		assertEquals("105 105 105 105 \n105 105 105 105 \n105 105 105 105 \n\n",
				Files.readString(environment.resolve("forestCC1.txt")));
		assertEquals("110 110 110 110 \n110 110 110 110 \n110 110 110 110 \n\n",
				Files.readString(environment.resolve("forestCC2.txt")));
		assertEquals("0.475 0.475 0.475 0.475 \n0.475 0.475 0.475 0.475 \n0.475 0.475 0.475 0.475 \n\n",
				Files.readString(environment.resolve("forestF1.txt")));
		assertTrue(Files.exists(environment.resolve("forestF2.txt")));
		// Two world events give files 1 and 2 and no third.
		assertFalse(Files.exists(environment.resolve("forestCC3.txt")));
	}

	@Test
	void samplingConfigAndSubsetMap() throws Exception {
		// Config 1 is a subset that starts at generation 30, and the 500 is the value written into
		// every sampled map cell.
		_builder.buildSinsSamplingPref(2, new String[] {"all", "subset"}, new int[] {0, 30}, 500, 4);
		_builder.addMapSamplingCoord(2, 3);
		_builder.addMapSamplingCoord(0, 1);
		_builder.buildSinsSamplingMap();

		Path samplingPref = _sins.resolve("sampling_preferences");
		assertEquals("numberOfConfigs 2\nsubset_config0 all\nsubset_config1 subset subset_map.txt\n"
				+ "timeline\nstartAt 0 subset_config0\nstartAt 30 subset_config1\n\n",
				Files.readString(samplingPref.resolve("sampling_conf.txt")));
		// The cells were added in the order (2,3), (0,1); only those two hold 500.
		assertEquals("0\t500\t0\t0\t\n0\t0\t0\t0\t\n0\t0\t0\t500\t\n",
				Files.readString(samplingPref.resolve("subset_map.txt")));
	}

	@Test
	void samplerFilesListRecordedGenerationsAndSampledCells() throws Exception {
		// Recording starts at 10 and genetics is saved every 20, so over 50 generations
		// generations.txt lists 10 and 30 but not 50. The folder then holds two sampling files.
		_builder.buildSinsOutputPref(1, 10, 5, 20);
		buildGenetics(0);
		_builder.buildSinsSamplingPref(1, new String[] {"all"}, new int[] {0}, 500, 4);
		_builder.addMapSamplingCoord(2, 3);
		_builder.addMapSamplingCoord(0, 1);
		_builder.buildSinsSampler();

		// The file name follows the SINS folder's name, sins, which is why LorveZoTest expects
		// config_sins_in.txt.
		assertEquals("InputInformation\nNumberOfLayers 1\nlayerName layer0\nnbAutosomes 2\n"
				+ "TypeX microsat\nTypeY microsat\nTypeMtDna seqSNP\nTypeA1 seqSNP\nTypeA2 microsat\n\n",
				Files.readString(_sampler.resolve("config_sins.txt")));
		assertEquals("10\n30\n\n", Files.readString(_sampler.resolve("generations.txt")));
		try (var files = Files.list(_sampler.resolve("SamplingGenFiles"))) {
			assertEquals(2, files.count());
		}
		// Rows come sorted by line rather than in the order the cells were added, and both sex
		// counts are the 4 passed to buildSinsSamplingPref.
		assertEquals("PopulationName DemeLine DemeColumn NumMales NumFemales SampleName\n"
				+ "layer0 0 1 4 4 pop1A\nlayer0 2 3 4 4 pop1A\n\n",
				Files.readString(_sampler.resolve("SamplingGenFiles/sampling30.txt")));
	}
}
