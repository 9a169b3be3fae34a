/*
 * Writes SINS input files by filling configuration objects from the SINS_main package and having
 * each one write itself into the folders given to the constructor. buildSinsWorld must run first,
 * because the layer, genetics, environment, sampling and sampler builders read layer names, grid
 * size, generation count or event count from the world object it stores. buildSinsSampler must run
 * last: it combines the sampling map, the output-preference interval and start, and the chromosome
 * settings of the most recent genetics object. Each builder replaces its stored object, so later
 * steps see only the latest one. A builder called before the step it depends on throws
 * NullPointerException on the unset field.
 */
package lorvezo;

import java.io.File;
import java.util.regex.Pattern;

import lorvezo.SINS_main.SinsEnvironment;
import lorvezo.SINS_main.SinsGenetics;
import lorvezo.SINS_main.SinsLayerParameters;
import lorvezo.SINS_main.SinsOutputPreferences;
import lorvezo.SINS_main.SinsSamplerParameters;
import lorvezo.SINS_main.SinsSamplingPreferences;
import lorvezo.SINS_main.SinsWorld;

public class BuildSinsMain {

    /**
     * Main input folder. The world and output preference files are written here, and
     * buildSinsSampler takes the simulation name from its last path element.
     */
    File _inputFolderPath;
    File _inputEnvironmentFolderPath;
    File _inputGeneticsFolderPath;
    File _inputSamplingPrefFolderPath;

    /**
     * Static, so it is shared by all instances. Each makeInputGeneticDirectories call replaces it,
     * and buildSinsGenetics indexes it by layer position.
     */
    static File[] _inputGeneticLayersFolderPath;

    File _inputLayersFolderPath;
    File _inputSinsSamplerFolderPath;

    /**
     * Set only by buildSinsWorld. Most other builders read layer names and grid size from it, so
     * it must be built before they run.
     */
    SinsWorld worldFile;
    SinsOutputPreferences outputPrefFile;
    SinsLayerParameters layerParamsFile;
    SinsGenetics genotypeFile;
    SinsEnvironment environmentFile;
    SinsSamplingPreferences samplingPrefFile;
    SinsSamplerParameters sinsSamplerFile;

    /**
     * Only stores the folders; nothing is created or checked here.
     */
    public BuildSinsMain(File inputFolderPath, File inputEnvironmentFolderPath,
	    File inputGeneticsFolderPath, File inputLayersFolderPath,
	    File inputSamplingPrefFolderPath, File inputSinsSamplerFolderPath) {
	this._inputFolderPath = inputFolderPath;
	this._inputEnvironmentFolderPath = inputEnvironmentFolderPath;
	this._inputGeneticsFolderPath = inputGeneticsFolderPath;
	this._inputLayersFolderPath = inputLayersFolderPath;
	this._inputSamplingPrefFolderPath = inputSamplingPrefFolderPath;
	this._inputSinsSamplerFolderPath = inputSinsSamplerFolderPath;
    }

    /**
     * Writes the world file again from the values it already holds. Throws NullPointerException if
     * buildSinsWorld has not run.
     */
    public void buildAllFiles() {
	worldFile.makeWorldFile();
    }

    /**
     * Makes one subfolder per layer name under the genetics folder and stores them in the static
     * array. mkdir creates only the last level, so the genetics folder must already exist. Returns
     * false if any folder is still missing afterwards; a folder that already existed counts as
     * present. nameOfLayers needs at least numberOfLayers entries.
     */
    public static boolean makeInputGeneticDirectories(
	    File inputGeneticsFolderPath, int numberOfLayers,
	    String[] nameOfLayers) {
	boolean checkIfExists = true;

	_inputGeneticLayersFolderPath = new File[numberOfLayers];
	for (int i = 0; i < numberOfLayers; i++) {
	    _inputGeneticLayersFolderPath[i] = new File(inputGeneticsFolderPath,
		    nameOfLayers[i]);
	    _inputGeneticLayersFolderPath[i].mkdir();
	    if (!_inputGeneticLayersFolderPath[i].exists()) {
		checkIfExists = false;
	    }
	}
	return checkIfExists;
    }

    /**
     * Builds a new world object for the main folder, copies every argument into it and writes the
     * world file at once. popname becomes the layer names that later builders index by layer
     * position, and the column and line counts set the grid size they copy.
     */
    public void buildSinsWorld(String[] popname, int[] arrivalTime,
	    double[][] admixture, double[][] admixtureSexRatio,
	    double[][] competition, int[] envVarTime,
	    int numberOfEnvVarEvents, int numberOfGenerations,
	    int numberOfLayers, int numberOfCols, int numberOfLines) {
	worldFile = new SinsWorld(_inputFolderPath);
	worldFile.setAdmixture(admixture);
	worldFile.setAdmixtureSexRatio(admixtureSexRatio);
	worldFile.setArrivalTime(arrivalTime);
	worldFile.setCompetition(competition);
	worldFile.setEnvVarTime(envVarTime);
	worldFile.setLayerName(popname);
	worldFile.setNumberOfEnvVarEvents(numberOfEnvVarEvents);
	worldFile.setNumberOfGenerations(numberOfGenerations);
	worldFile.setNumberOfLayers(numberOfLayers);
	worldFile.setNumberOfWorldColumns(numberOfCols);
	worldFile.setNumberOfWorldLines(numberOfLines);
	worldFile.makeWorldFile();

    }

    /**
     * Writes the output preferences into the main folder. buildSinsSampler later reads the genetic
     * interval and the start generation back from this object.
     */
    public void buildSinsOutputPref(int recordDemOutput, int startRecord,
	    int generationIntervalDemographic, int generationIntervalGenetic) {
	outputPrefFile = new SinsOutputPreferences(_inputFolderPath);
	outputPrefFile
		.setGenerationIntervalDemographic(generationIntervalDemographic);
	outputPrefFile.setGenerationIntervalGenetic(generationIntervalGenetic);
	outputPrefFile.setRecordDemographicOutput(recordDemOutput);
	outputPrefFile.setStartRecording(startRecord);
	outputPrefFile.makeOutputPreferencesFile();
    }

    /**
     * Combines these arguments with the world's grid size and layer names, then writes one layer
     * parameter file into the layers folder.
     */
    public void buildSinsLayerParam(int indexOfLayer, double growthRate,
	    String initPopPosition, double migrationRate,
	    double migrationSexRatio, int numberOfIndInitialPop,
	    double ratioSettlers, double reproductingFemales,
	    double reproductingMales, boolean doLongDistanceDispersal,
	    String lddOption, double lddLambda, boolean useMeanAsParameter,
	    double mean_shape, double variance_scale, double minAngle,
	    double maxAngle, double ldMigrationEventRate, double ldMigrationRate,
	    double lddSexRatio, int meanPoissonDistance) {

	layerParamsFile = new SinsLayerParameters(_inputLayersFolderPath);
	layerParamsFile.setGrowthRate(growthRate);
	layerParamsFile.setInitPopPosition(initPopPosition);
	layerParamsFile.setMigrationRate(migrationRate);
	layerParamsFile.setMigrationSexRatio(migrationSexRatio);
	// indexOfLayer must be below the number of world layer names, or this throws
	// ArrayIndexOutOfBoundsException.
	layerParamsFile.setNameOfLayer(worldFile.getLayerName()[indexOfLayer]);
	layerParamsFile.setNumberOfIndividualsInitPop(numberOfIndInitialPop);
	layerParamsFile.setNumberOfWorldColumns(worldFile
		.getNumberOfWorldColumns());
	layerParamsFile.setNumberOfWorldLines(worldFile.getNumberOfWorldLines());
	layerParamsFile.setRatioSettlers(ratioSettlers);
	layerParamsFile.setReproductingFemale(reproductingFemales);
	layerParamsFile.setReproductingMale(reproductingMales);
	// The settlers name is always the first world layer, whatever indexOfLayer is.
	layerParamsFile.setSettlersName(worldFile.getLayerName()[0]);
	layerParamsFile.setDoLongDistanceDispersal(doLongDistanceDispersal);
	layerParamsFile.setLddOption(lddOption);
	layerParamsFile.setLddLambda(lddLambda);
	layerParamsFile.setUseMeanAsParameter(useMeanAsParameter);
	layerParamsFile.setMean_shape(mean_shape);
	layerParamsFile.setVariance_scale(variance_scale);
	layerParamsFile.setMinAngle(minAngle);
	layerParamsFile.setMaxAngle(maxAngle);
	layerParamsFile.setLdMigrationEventRate(ldMigrationEventRate);
	layerParamsFile.setLdMigrationRate(ldMigrationRate);
	layerParamsFile.setLddSexRatio(lddSexRatio);
	layerParamsFile.setMeanPoissonDistance(meanPoissonDistance);
	layerParamsFile.makeLayerParametersFile();
    }

    /**
     * Writes the genotype and alleles files for one layer into its own genetics subfolder. The
     * object kept in genotypeFile supplies the autosome count and marker types to
     * buildSinsSampler, so the last layer built is the one used there.
     */
    public void buildSinsGenetics(int indexOfLayer, int[] autosomeLength,
	    String[] autosomeType, double[] autosomeMutRate, int lengthMtDna,
	    int lengthXzome, int lengthYzome, double mutRateMtDna,
	    double mutRateXzome, double mutRateYzome, int numberOfAutosomes,
	    String typeMtDna, String typeXzome, String typeYzome) {

	// Recreates the folders for every layer on each call and ignores the result. indexOfLayer must
	// be below the world's layer count, or the lookup below fails.
	makeInputGeneticDirectories(_inputGeneticsFolderPath,
		worldFile.getNumberOfLayers(), worldFile.getLayerName());

	genotypeFile = new SinsGenetics();
	genotypeFile
		.setInputFolderPath(_inputGeneticLayersFolderPath[indexOfLayer]);
	genotypeFile.setLengthOfAutosomes(autosomeLength);
	genotypeFile.setLengthOfMTDna(lengthMtDna);
	genotypeFile.setLengthOfXChromosome(lengthXzome);
	genotypeFile.setLengthOfYChromosome(lengthYzome);
	genotypeFile.setMutationRateOfMTDna(mutRateMtDna);
	genotypeFile.setMutationRateOfXChromosome(mutRateXzome);
	genotypeFile.setMutationRateOfYChromosome(mutRateYzome);
	genotypeFile.setNumberOfAutosomes(numberOfAutosomes);
	genotypeFile.setTypeOfAutosomes(autosomeType);
	genotypeFile.setTypeOfMTDna(typeMtDna);
	genotypeFile.setTypeOfXChromosome(typeXzome);
	genotypeFile.setTypeOfYChromosome(typeYzome);
	genotypeFile.setMutationRateOfAutosomes(autosomeMutRate);
	genotypeFile.makeGenotypeFile();

	genotypeFile.makeAllelesFile();
    }

    /**
     * Writes the environment files for one layer. Grid size and the number of environmental
     * changes come from the world object, so the change files follow the event count set in
     * buildSinsWorld.
     */
    public void buildSinsEnvironment(int indexOfLayer,
	    int carryingCapacityInitValue, double frictionInitValue,
	    String envChangeStrat) {
	environmentFile = new SinsEnvironment();
	environmentFile
		.setNumberOfWorldLines(worldFile.getNumberOfWorldLines());
	environmentFile.setNumberOfWorldColumns(worldFile
		.getNumberOfWorldColumns());
	environmentFile.setCarryingCapacityValue(carryingCapacityInitValue);
	environmentFile.setFrictionValue(frictionInitValue);
	environmentFile.setInputFolderPath(_inputEnvironmentFolderPath);
	environmentFile.setLayerName(worldFile.getLayerName()[indexOfLayer]);
	environmentFile.setNumberOfEnvironmentalChanges(worldFile
		.getNumberOfEnvVarEvents());
	environmentFile.setEnvironmentalChangeStrategy(envChangeStrat);

	// Both init strings are built from the values set above before either group of files is
	// written.
	environmentFile.buildCarryingCapacityInitString();
	environmentFile.buildFrictionInitString();

	environmentFile.makeEnvironmentFiles();
	environmentFile.makeEnvironmentalChangeFiles();
    }

    /**
     * Builds a fresh sampling preferences object sized to the world grid and writes its files.
     * Coordinates added to the previous object are not carried over.
     */
    public void buildSinsSamplingPref(int numOfConfigs,
	    String[] samplingConfigs, int[] configsStartAt, int nIndividualsSaved,
	    int nIndividualsSampled) {
	samplingPrefFile = new SinsSamplingPreferences(
		_inputSamplingPrefFolderPath, worldFile.getNumberOfWorldLines(),
		worldFile.getNumberOfWorldColumns());
	samplingPrefFile.setnGenerations(worldFile.getNumberOfGenerations());

	samplingPrefFile.setNumOfConfigs(numOfConfigs);
	samplingPrefFile.setSamplingConfigs(samplingConfigs);
	samplingPrefFile.setConfigsStartAt(configsStartAt);
	samplingPrefFile.setNumIndividualsSampled(nIndividualsSampled);
	samplingPrefFile.setNumIndividualsSaved(nIndividualsSaved);

	samplingPrefFile.makeSamplingPrefFiles();

    }

    /**
     * Goes to the sampling preferences created by the last buildSinsSamplingPref call. Throws
     * NullPointerException if none exists yet.
     */
    public void addMapSamplingCoord(int xCoord, int yCoord) {
	samplingPrefFile.addMapSamplingCoord(xCoord, yCoord);
    }

    /**
     * Writes the subset map from the current state of the last sampling preferences object. It can
     * be called again after more addMapSamplingCoord calls, as LorveZo does.
     */
    public void buildSinsSamplingMap() {
	samplingPrefFile.makeSubsetMap();
    }

    /**
     * Needs the world, output preferences, genetics and sampling preferences objects all built;
     * any one still null throws NullPointerException.
     */
    public void buildSinsSampler() {
	sinsSamplerFile = new SinsSamplerParameters(_inputSinsSamplerFolderPath,
		samplingPrefFile.getSamplingMap());
	sinsSamplerFile.setnGenerations(worldFile.getNumberOfGenerations());
	sinsSamplerFile
		.setGenerationInterval(outputPrefFile
			.getGenerationIntervalGenetic());
	sinsSamplerFile.setStartRecording(outputPrefFile.getStartRecording());
	sinsSamplerFile.setNumIndSampled(samplingPrefFile
		.getNumIndividualsSampled());

	// The simulation is named after the last folder of the world file path
	String[] pathToWorldFile = worldFile.getInputFolderPath().getPath()
		.split(Pattern.quote(File.separator));
	// Pattern.quote is needed because the Windows separator, a backslash, is a regex escape
	// character. For example, the path out/simA splits into [out, simA], giving the name simA.
	String nameOfSim = pathToWorldFile[pathToWorldFile.length - 1];
	sinsSamplerFile.setNameOfSimulation(nameOfSim);

	sinsSamplerFile.setNbAutosomes(genotypeFile.getNumberOfAutosomes());
	sinsSamplerFile.setAutosomeTypes(genotypeFile.getTypeOfAutosomes());
	sinsSamplerFile.setMtDnaType(genotypeFile.getTypeOfMTDna());
	sinsSamplerFile.setxZomeType(genotypeFile.getTypeOfXChromosome());
	sinsSamplerFile.setyZomeType(genotypeFile.getTypeOfYChromosome());

	sinsSamplerFile.makeSinsSamplerParamFiles();
    }
}
