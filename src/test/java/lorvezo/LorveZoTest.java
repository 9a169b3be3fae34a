/*
 * Runs the program from its entry point twice. The first run is in process with both folders,
 * checking the example set it writes. The second is in a child JVM with one option missing,
 * checking the exit status, the usage text and that nothing was written.
 */
package lorvezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LorveZoTest {

	@TempDir
	Path _dir;

	@Test
	void mainWritesTheExampleSet() throws Exception {
		Path sins = _dir.resolve("sins_in");
		Path sampler = _dir.resolve("sampler_in");

		// Mixes the short and long option forms, and the parser accepts both.
		LorveZo.main(new String[] {"-i", sins.toString(), "--sinsSamplerInputDir", sampler.toString()});

		try (var files = Files.walk(_dir)) {
			// Counts regular files across both folders.
			assertEquals(35, files.filter(Files::isRegularFile).count());
		}
		assertEquals("numberOfGenerations 100\nnumberOfLayers 1\nlayerName0 layer0\narrivalTime0 0\n"
				+ "admixtureSexRatio00 1.0\nadmixture00 1.0\ncompetition00 1.0\n"
				+ "numberOfEnvironmentVariationEvents 0\n\n", Files.readString(sins.resolve("world.txt")));
		assertEquals("0 0 0 0 0 \n0 0 0 0 0 \n0 0 100 0 0 \n0 0 0 0 0 \n0 0 0 0 0 \n",
				Files.readString(sins.resolve("layer_parameters/layer0_init.txt")));
		assertEquals("PopulationName DemeLine DemeColumn NumMales NumFemales SampleName\n"
				+ "layer0 0 0 20 20 pop1A\nlayer0 1 2 20 20 pop1A\n\n",
				Files.readString(sampler.resolve("SamplingGenFiles/sampling95.txt")));
		assertTrue(Files.exists(sampler.resolve("config_sins_in.txt")));
	}

	@Test
	void missingOptionPrintsUsageAndExitsWithStatusOne() throws Exception {
		Path sins = _dir.resolve("sins_in");
		// A child JVM is needed because a failed parse calls System.exit, which would end the test
		// run itself.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// redirectErrorStream merges standard error into the output, so the parser message and the
		// usage text are read from one stream.
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"lorvezo.LorveZo", "-i", sins.toString()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());

		assertEquals(1, process.waitFor());
		assertTrue(output.contains("Missing required option: s"), output);
		assertTrue(output.contains("usage:"), output);
		assertTrue(output.contains("--sinsSamplerInputDir"), output);
		// Parsing fails before any job runs, so the SINS folder is never created.
		assertFalse(Files.exists(sins));
	}
}
