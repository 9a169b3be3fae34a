/*
 * Parses command-line arguments for two target folders, creates the SINS main and sampler folder
 * trees, then writes a fixed example setup. The setup is one layer on a 5 by 5 grid over 100
 * generations, with microsat markers and three sampling configurations. main runs Cli parsing,
 * then start, then buildInputHere. start must come first because makeInputDirectories fills the
 * static subfolder fields that start passes to BuildSinsMain. buildInputHere calls the builders in
 * the order BuildSinsMain needs, with the world first and the sampler last.
 */
package lorvezo;

import cli.Cli;

import java.io.File;

/**
 * This class serves to generate the input required to run the Forward-in-time
 * Simulator of the Spatial Structure of Genetic Diversity (SINS).
 */

public class LorveZo {
	File _sinsMainInputDir;
	/**
	 * Static and null until makeInputDirectories runs. start reads it when it builds the
	 * BuildSinsMain.
	 */
	static File sinsMainInputEnvironmentDir;
	static File sinsMainInputGeneticsDir;
	static File sinsMainInputLayersDir;
	static File sinsMainInputSamplingPrefDir;
	File _sinsSamplerInputDir;
	
	/**
	 * Only wraps the two paths; the folders are created later in start.
	 */
	public LorveZo(String sinsMainInputDir, String sinsSamplerInputDir)
	{
		this._sinsMainInputDir = new File(sinsMainInputDir);
		this._sinsSamplerInputDir = new File(sinsSamplerInputDir);
	}

	public static void main(String[] args) {
	
		Cli parseArgs = new Cli(args);
		parseArgs.parse();
		
		LorveZo buildInput = new LorveZo(parseArgs.getSinsInputDir(), parseArgs.getSinsSamplerInputDir());
	
		BuildSinsMain sinsMainInput = buildInput.start();

		buildInputHere(sinsMainInput);
		
	}

	/**
	 * All values here are fixed. Counts must stay in step with array sizes: one layer needs one
	 * popname entry, one arrival time and 1 by 1 admixture, sex ratio and competition matrices.
	 */
	public static void buildInputHere(BuildSinsMain sinsMainInput) {
		
		//
		// Building world file.
		//
		String[] popname = new String[1];
		popname[0] = "layer0";

		int[] arrivalTime = new int[1];
		arrivalTime[0] = 0;

		double[][] admixture = new double[1][1];
		admixture[0][0] = 1.0;

		double[][] admixtureSexRatio = new double[1][1];
		admixtureSexRatio[0][0] = 1.0;

		double[][] competition = new double[1][1];
		competition[0][0] = 1.0;

		// Empty, to match zero environmental events.
		int[] envVarTime = new int[0];
		int numberOfEnvVarEvents = 0;
		int numberOfGenerations = 100;
		int numberOfLayers = 1;
		int numberOfCols = 5;
		int numberOfLines = 5;

		sinsMainInput.buildSinsWorld(popname,
				arrivalTime,
				admixture,
				admixtureSexRatio,
				competition,
				envVarTime,
				numberOfEnvVarEvents,
				numberOfGenerations,
				numberOfLayers,
				numberOfCols,
				numberOfLines);
		
		//
		//Building SINS Output Preferences file.
		//
		int recordDemOutput = 1;
		int startRecord = 0;
		int generationIntervalDemographic = 5;
		int generationIntervalGenetic = 5;
		
		sinsMainInput.buildSinsOutputPref(recordDemOutput, 
				startRecord, 
				generationIntervalDemographic, 
				generationIntervalGenetic);
		
		//
		//Building SINS Layer Parameter file.
		//
		int layerNumber = 0;
		double growthRate = .5;
		String initPopPosition = "Center"; 
		double migrationRate = .1;
		double migrationSexRatio = .5;
		int numberOfIndInitialPop = 100;
		double ratioSettlers = 0.0;
		double reproductingFemales = 1.0;
		double reproductingMales = 1.0;
		boolean doLongDistanceDispersal = false;
		String lddOption = "lddkernel";
		double lddLambda = 0.1;
		boolean useMeanAsParameter = true;
		double mean_shape = 5.0;
		double variance_scale = 1.0;
		double minAngle = 0.0;
		double maxAngle = 360.0;
		double ldMigrationEventRate = 0.1;
		double ldMigrationRate = 0.1;
		double lddSexRatio = 0.5;
		int meanPoissonDistance = 5;

		sinsMainInput.buildSinsLayerParam(layerNumber,
				growthRate,
				initPopPosition,
				migrationRate,
				migrationSexRatio,
				numberOfIndInitialPop,
				ratioSettlers,
				reproductingFemales,
				reproductingMales,
				doLongDistanceDispersal,
				lddOption,
				lddLambda,
				useMeanAsParameter,
				mean_shape,
				variance_scale,
				minAngle,
				maxAngle,
				ldMigrationEventRate,
				ldMigrationRate,
				lddSexRatio,
				meanPoissonDistance);
		
		//
		// Building SINS Genetics file.
		//
		int[] autosomeLength = new int[1];
		autosomeLength[0] = 1;
		String[] autosomeType = new String[1];
		autosomeType[0] ="microsat";
		double[] autosomeMutRate = new double[1];
		autosomeMutRate[0] = 1E-3;
		int lengthMtDna = 1;
		int lengthXzome = 1;
		int lengthYzome = 1;
		double mutRateMtDna = 1E-3;
		double mutRateXzome = 1E-3;
		double mutRateYzome = 1E-3;
		int numberOfAutosomes = 1;
		String typeMtDna = "microsat";
		String typeXzome = "microsat";
		String typeYzome = "microsat";

		sinsMainInput.buildSinsGenetics(layerNumber,
				autosomeLength,
				autosomeType,
				autosomeMutRate,
				lengthMtDna,
				lengthXzome,
				lengthYzome,
				mutRateMtDna,
				mutRateXzome,
				mutRateYzome,
				numberOfAutosomes,
				typeMtDna,
				typeXzome,
				typeYzome);

		//
		// Building SINS Environment file.
		//
		int carryingCapacityInitValue = 100;
		double frictionInitValue = 0.1;
		String envChangeStrat = "Null";

		sinsMainInput.buildSinsEnvironment(layerNumber,
				carryingCapacityInitValue,
				frictionInitValue,
				envChangeStrat);

		
		//
		// Building Sins Sampling Preferences file.
		//

		int numOfConfigs = 3;
		String[] samplingConfigs = {"none", "all", "all"};
		int[] configStartsAt = {0, 10, 50};
		int nIndSaved = 20000;
		int nIndSampled = 20;

		sinsMainInput.buildSinsSamplingPref(numOfConfigs,
				samplingConfigs,
				configStartsAt,
				nIndSaved,
				nIndSampled);
		
		// The map is built twice: once after adding (0,0) and again after adding (1,2). Both
		// points lie inside the 5 by 5 grid.
		sinsMainInput.addMapSamplingCoord(0, 0);
		sinsMainInput.buildSinsSamplingMap();
		
		sinsMainInput.addMapSamplingCoord(1, 2);
		sinsMainInput.buildSinsSamplingMap();
		
		//
		//Building SINS Sampler files.
		//
		
		sinsMainInput.buildSinsSampler();

	}

	/**
	 * Creates the main folder with its environment, genetics, layer_parameters and
	 * sampling_preferences subfolders, and the sampler folder with SamplingGenFiles. Four of these
	 * paths are kept in static fields. mkdirs returns false for a folder that already exists, so
	 * success is judged by exists afterwards: the result is true only if all seven folders are
	 * present.
	 */
	public static boolean makeInputDirectories(File sinsMainInputDir, File sinsSamplerInputDir) {
		sinsMainInputEnvironmentDir = new File(sinsMainInputDir, "environment");
		sinsMainInputGeneticsDir = new File(sinsMainInputDir, "genetics");
		sinsMainInputLayersDir = new File(sinsMainInputDir, "layer_parameters");
		sinsMainInputSamplingPrefDir = new File(sinsMainInputDir, "sampling_preferences");
		File sinsSamplerSamplingGenFiles = new File(sinsSamplerInputDir, "SamplingGenFiles");

		sinsMainInputDir.mkdirs();
		sinsSamplerInputDir.mkdirs();

		sinsMainInputEnvironmentDir.mkdirs();
		sinsMainInputGeneticsDir.mkdirs();
		sinsMainInputLayersDir.mkdirs();
		sinsMainInputSamplingPrefDir.mkdirs();

		sinsSamplerSamplingGenFiles.mkdirs();

		if (sinsMainInputDir.exists() && sinsSamplerInputDir.exists()
				&& sinsMainInputEnvironmentDir.exists() && sinsMainInputGeneticsDir.exists()
				&& sinsMainInputLayersDir.exists() && sinsMainInputSamplingPrefDir.exists() && sinsSamplerSamplingGenFiles.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Prints the folder check result and then builds the BuildSinsMain whatever that result is,
	 * passing the static subfolders set by makeInputDirectories.
	 */
	public BuildSinsMain start() {
		
		System.out.print("Directories created? ");
		System.out.println(makeInputDirectories(_sinsMainInputDir, _sinsSamplerInputDir));
		
		BuildSinsMain sinsMain = new BuildSinsMain(_sinsMainInputDir,
				sinsMainInputEnvironmentDir,
				sinsMainInputGeneticsDir,
				sinsMainInputLayersDir,
				sinsMainInputSamplingPrefDir,
				_sinsSamplerInputDir);
		
		return sinsMain;
	}
	

}
