package lorvezo.SINS_main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * This class contains all parameters related to the individual layers.
 */
public class SinsLayerParameters {

    /**
     * Directory of input file folder.
     */
    File _inputFolderPath;
    /**
     * Name of the layer and habitat raster used as input.
     */
    String _nameOfLayer;
    /**
     * Growth Rate of the layer (its corresponding SINShabitatRaster).
     */
    double _growthRate;
    /**
     * Migration Rate of the layer (its corresponding SINShabitatRaster).
     */
    double _migrationRate;
    /**
     * Sex Ratio of the migrants of the layer (its corresponding SINShabitatRaster).
     */
    double _migrationSexRatio;
    /**
     * Reproduction rate of males of the layer (its corresponding SINShabitatRaster).
     */
    double _reproductingMale;
    /**
     * Reproduction rate of females of the layer (its corresponding SINShabitatRaster).
     */
    double _reproductingFemale;
    /**
     * Ratio of settlers from all migrating individuals of the layer (its corresponding SINShabitatRaster).
     */
    double _ratioSettlers;
    /**
     * Name of the layer/SINSHabitatRaster where the settlers settle.
     */
    String _settlersName;
    /**
     * Number of world lines.
     */
    int _numberOfWorldLines;
    /**
     * Number of world columns.
     */
    int _numberOfWorldColumns;
    /**
     * Initial position of starting population.
     */
    String _initPopPosition;
    /**
     * Number of initial individuals.
     */
    int _numberOfIndividualsInitPop;
    /**
     * When true, buildLayerParametersString writes the long-distance dispersal block selected by
     * _lddOption. When false, none of the dispersal fields below are written.
     */
    boolean _doLongDistanceDispersal;
    /**
     * Long distance dispersal option: {"lddkernel", "method_1", "method_2"}.
     * Determines which dispersal parameters are written to the layer parameters file.
     */
    String _lddOption;
    /**
     * An individual lambda parameter for each layer, used with the lddkernel option.
     */
    double _lddLambda;
    /**
     * These three values are written to the file only under the "lddkernel" option.
     */
    boolean _useMeanAsParameter;
    double _mean_shape;
    double _variance_scale;
    /**
     * Minimum angle of migration for long distance dispersers.
     */
    double _minAngle;
    /**
     * Maximum angle of migration for long distance dispersers.
     */
    double _maxAngle;
    /**
     * The rate of long distance migration events
     */
    double _ldMigrationEventRate;
    /**
     * The rate of long distance migration
     */
    double _ldMigrationRate;
    /**
     * The Sex ratio for long distance dispersal
     */
    double _lddSexRatio;
    /**
     * The mean of the Poisson distribution of long distance dispersal distances
     */
    int _meanPoissonDistance;

    /**
     * Constructor - initializing the SinsLayerParameters object with its input folder path.
     *
     * @param inputFolderPath
     */
    public SinsLayerParameters(File inputFolderPath) {
        // Only the folder is set here. Numbers stay 0, flags false and strings null until their
        // setters are called. buildLayerInitString needs the position set first, and
        // buildLayerParametersString needs an option set if dispersal is turned on.
        this._inputFolderPath = inputFolderPath;
    }

    /**
     * Constructor - initializing the SinsLayerParameters object with parameters.
     *
     * @param _inputFolderPath
     * @param _nameOfLayer
     * @param _growthRate
     * @param _migrationRate
     * @param _migrationSexRatio
     * @param _reproductingMale
     * @param _reproductingFemale
     * @param _ratioSettlers
     * @param _settlersName
     * @param numOfWorldLines
     * @param numOfWorldColumns
     * @param initPopPosition
     * @param numberOfIndividualsInitPop
     */
    public SinsLayerParameters(File _inputFolderPath, String _nameOfLayer, double _growthRate, double _migrationRate, double _migrationSexRatio, double _reproductingMale, double _reproductingFemale, double _ratioSettlers, String _settlersName, int numOfWorldLines, int numOfWorldColumns, String initPopPosition, int numberOfIndividualsInitPop) {
        // The parameters are stored without checks. An initPopPosition outside the accepted
        // keywords is only detected later, when buildLayerInitString is called.
        this._inputFolderPath = _inputFolderPath;
        this._nameOfLayer = _nameOfLayer;
        this._growthRate = _growthRate;
        this._migrationRate = _migrationRate;
        this._migrationSexRatio = _migrationSexRatio;
        this._reproductingMale = _reproductingMale;
        this._reproductingFemale = _reproductingFemale;
        this._ratioSettlers = _ratioSettlers;
        this._settlersName = _settlersName;
        this._numberOfWorldLines = numOfWorldLines;
        this._numberOfWorldColumns = numOfWorldColumns;
        this._initPopPosition = initPopPosition;
        this._numberOfIndividualsInitPop = numberOfIndividualsInitPop;
    }

    /**
     * The grid size set here and in setNumberOfWorldColumns decides how many rows and values
     * buildLayerInitString writes. No range check is done.
     */
    public void setNumberOfWorldLines(int _numberOfWorldLines) {
        this._numberOfWorldLines = _numberOfWorldLines;
    }

    public void setNumberOfWorldColumns(int _numberOfWorldColumns) {
        this._numberOfWorldColumns = _numberOfWorldColumns;
    }

    /**
     * The position of the starting population.
     * Starting populations starts with a single cell with initNum, depending on the _initPopPosition
     * as shown below:
     * <ul>
     * <li> <i>Center</i>, the middle cell in the world.
     * <li> <i>Bottom</i>, the bottom middle cell in the world.
     * <li> <i>Top</i>, the top middle cell in the world.
     * <li> <i>Left</i>, the middle left cell in the world.
     * <li> <i>Right</i>, the middle right cell in the world.
     * <li> <i>TopLeft</i>, the top left cell in the world.
     * <li> <i>TopRight</i>, the top right cell in the world.
     * <li> <i>BottomLeft</i>, the bottom left cell in the world.
     * <li> <i>BottomRight</i>, the bottom right cell in the world.
     * <li> <i>Constant</i>, every cell is filled with initNum.
     * <li> <i>Null</i>, every cell is filled with zero individuals.
     * </ul>
     * If the parameter is not exactly (case-sensitive) as presented in the documentation the input is rejected with an error.
     *
     * @param initPopPosition
     */
    public void setInitPopPosition(String initPopPosition) {
        // equals is case-sensitive, so "center" or "Center " is rejected. A null argument throws
        // NullPointerException before any check, because equals is called on it.
        if (initPopPosition.equals("Center")
                || initPopPosition.equals("Bottom")
                || initPopPosition.equals("Top")
                || initPopPosition.equals("Left")
                || initPopPosition.equals("Right")
                || initPopPosition.equals("TopLeft")
                || initPopPosition.equals("TopRight")
                || initPopPosition.equals("BottomLeft")
                || initPopPosition.equals("BottomRight")
                || initPopPosition.equals("Constant")
                || initPopPosition.equals("Null")) {
            this._initPopPosition = initPopPosition;
        } else {

            throw new IllegalArgumentException("Input parameter/key word has to be exactly one of those mentioned in the Javadoc (\"Center\", \"Bottom\", \"Top\", \"Left\", \"Right\", \"TopLeft\",\n"
                    + "\"TopRight\", \"BottomLeft\", \"BottomRight\", \"Constant\" and \"Null\").");
        }
    }

    /**
     * Defining the initial number of the starting population.
     * Starting populations starts with a single cell with initNum, depending on the _initPopPosition.
     *
     * @param numberOfIndividualsInitPop
     */
    public void setNumberOfIndividualsInitPop(int numberOfIndividualsInitPop) {
        this._numberOfIndividualsInitPop = numberOfIndividualsInitPop;
    }

    /**
     * Setting the input folder path of the object
     *
     * @param inputFolderPath
     */
    public void setInputFolderPath(File inputFolderPath) {
        this._inputFolderPath = inputFolderPath;
    }

    /**
     * Setting the layers name (SinsLayerParameters object always has the same name with the corresponding SinsHabitatRaster)
     *
     * @param nameOfLayer
     */
    public void setNameOfLayer(String nameOfLayer) {
        this._nameOfLayer = nameOfLayer;
    }

    /**
     * Setting the growth rate of the population on the layer
     * (Set the growth rate of the SinsHabitatRaster with the same name)
     *
     * @param growthRate
     */
    public void setGrowthRate(double growthRate) {
        this._growthRate = growthRate;
    }

    public void setMigrationRate(double migrationRate) {
        this._migrationRate = migrationRate;
    }

    /**
     * Setting the sex ratio of the migrating population of the current layer
     *
     * @param migrationSexRatio
     */
    public void setMigrationSexRatio(double migrationSexRatio) {
        this._migrationSexRatio = migrationSexRatio;
    }

    /**
     * Setting the ratio of settlers from all migrating individuals of the current layer
     *
     * @param ratioSettlers
     */
    public void setRatioSettlers(double ratioSettlers) {
        this._ratioSettlers = ratioSettlers;
    }

    public void setReproductingFemale(double reproductingFemale) {
        this._reproductingFemale = reproductingFemale;
    }

    public void setReproductingMale(double reproductingMale) {
        this._reproductingMale = reproductingMale;
    }

    /**
     * Setting the name of the layer where the settlers settle.
     *
     * @param settlersName
     */
    public void setSettlersName(String settlersName) {
        this._settlersName = settlersName;
    }

    public void setDoLongDistanceDispersal(boolean doLongDistanceDispersal) {
        this._doLongDistanceDispersal = doLongDistanceDispersal;
    }

    public void setLdMigrationEventRate(double ldMigrationEventRate) {
        this._ldMigrationEventRate = ldMigrationEventRate;
    }

    public void setLdMigrationRate(double ldMigrationRate) {
        this._ldMigrationRate = ldMigrationRate;
    }

    public void setLddLambda(double lddLambda) {
        this._lddLambda = lddLambda;
    }

    /**
     * Any string is accepted. Only "lddkernel", "method_1" and "method_2" lead to dispersal
     * parameters being written.
     */
    public void setLddOption(String lddOption) {
        this._lddOption = lddOption;
    }

    public void setLddSexRatio(double lddSexRatio) {
        this._lddSexRatio = lddSexRatio;
    }

    public void setMaxAngle(double maxAngle) {
        this._maxAngle = maxAngle;
    }

    public void setMinAngle(double minAngle) {
        this._minAngle = minAngle;
    }

    public void setMeanPoissonDistance(int meanPoissonDistance) {
        this._meanPoissonDistance = meanPoissonDistance;
    }

    public void setMean_shape(double mean_shape) {
        this._mean_shape = mean_shape;
    }

    public void setVariance_scale(double variance_scale) {
        this._variance_scale = variance_scale;
    }

    public void setUseMeanAsParameter(boolean _useMeanAsParameter) {
        this._useMeanAsParameter = _useMeanAsParameter;
    }

    /**
     * Returns the number of the lines that the landscape has
     *
     * @return int
     */
    public int getNumberOfWorldLines() {
        return _numberOfWorldLines;
    }

    /**
     * Returns the number of the columns that the landscape has
     *
     * @return int
     */
    public int getNumberOfWorldColumns() {
        return _numberOfWorldColumns;
    }

    /**
     * Returns the initial position of the starting population
     *
     * @return String
     */
    public String getInitPopPosition() {
        return _initPopPosition;
    }

    /**
     * Returns the initial number of the starting population
     *
     * @return int
     */
    public int getNumberOfIndividualsInitPop() {
        return _numberOfIndividualsInitPop;
    }

    /**
     * Returns the growth rate of the population on the layer
     *
     * @return double
     */
    public double getGrowthRate() {
        return _growthRate;
    }

    public double getMigrationRate() {
        return _migrationRate;
    }

    /**
     * Returns the sex ratio of the migrating population of the current layer
     *
     * @return double
     */
    public double getMigrationSexRatio() {
        return _migrationSexRatio;
    }

    public double getRatioSettlers() {
        return _ratioSettlers;
    }

    public double getReproductingFemale() {
        return _reproductingFemale;
    }

    public double getReproductingMale() {
        return _reproductingMale;
    }

    /**
     * Returns the name of the layer where the settlers settle
     *
     * @return String
     */
    public String getSettlersName() {
        return _settlersName;
    }

    /**
     * Returns the folder path where the sinsLayerParameters files are saved
     *
     * @return File
     */
    public File getInputFolderPath() {
        return _inputFolderPath;
    }

    /**
     * Returns the name of the layer and habitat raster used as input.
     *
     * @return String
     */
    public String getNameOfLayer() {
        return _nameOfLayer;
    }

    public double getLdMigrationEventRate() {
        return _ldMigrationEventRate;
    }

    public double getLdMigrationRate() {
        return _ldMigrationRate;
    }

    public double getLddLambda() {
        return _lddLambda;
    }

    public String getLddOption() {
        return _lddOption;
    }

    public double getLddSexRatio() {
        return _lddSexRatio;
    }

    public double getMaxAngle() {
        return _maxAngle;
    }

    public double getMinAngle() {
        return _minAngle;
    }

    public int getMeanPoissonDistance() {
        return _meanPoissonDistance;
    }

    public double getMean_shape() {
        return _mean_shape;
    }

    public double getVariance_scale() {
        return _variance_scale;
    }

    public boolean isDoLongDistanceDispersal() {
        return _doLongDistanceDispersal;
    }

    public boolean isUseMeanAsParameter() {
        return _useMeanAsParameter;
    }

    /**
     * Verbose string generator which includes information about the layer parameters
     * and options concerning the dispersal.
     *
     * @return String
     */
    public String buildLayerParametersString() {
        StringBuilder layerParametersStringBuilder = new StringBuilder();
        layerParametersStringBuilder.append("growthRate ").append(this.getGrowthRate()).append("\n");
        layerParametersStringBuilder.append("migrationRate ").append(this.getMigrationRate()).append("\n");
        layerParametersStringBuilder.append("migrationSexRatio ").append(this.getMigrationSexRatio()).append("\n");
        layerParametersStringBuilder.append("doLongDistanceDispersal ").append(this.isDoLongDistanceDispersal()).append("\n");
        // The long-distance block is written only when the flag is true. Its keys depend on the
        // option, and the key order here is the line order of the file.
        if (this.isDoLongDistanceDispersal()) {
            layerParametersStringBuilder.append("lddOption ").append(this.getLddOption()).append("\n");
            // As with any String switch, a null _lddOption throws NullPointerException when
            // dispersal is on. Any other string outside the three cases writes only the
            // "lddOption" line and no dispersal parameters.
            switch (this.getLddOption()) {
                case "lddkernel":
                    layerParametersStringBuilder.append("lddLambda ").append(this.getLddLambda()).append("\n");
                    layerParametersStringBuilder.append("useMeanAsParameter ").append(this.isUseMeanAsParameter()).append("\n");
                    layerParametersStringBuilder.append("mean_shape ").append(this.getMean_shape()).append("\n");
                    layerParametersStringBuilder.append("variance_scale ").append(this.getVariance_scale()).append("\n");
                    layerParametersStringBuilder.append("minAngle ").append(this.getMinAngle()).append("\n");
                    layerParametersStringBuilder.append("maxAngle ").append(this.getMaxAngle()).append("\n");
                    layerParametersStringBuilder.append("lddSexRatio ").append(this.getLddSexRatio()).append("\n");
                    break;
                // method_1 and method_2 write the same six keys in the same order. Only the
                // "lddOption" value tells them apart in the file.
                case "method_1":
                    layerParametersStringBuilder.append("ldMigrationEventRate ").append(this.getLdMigrationEventRate()).append("\n");
                    layerParametersStringBuilder.append("ldMigrationRate ").append(this.getLdMigrationRate()).append("\n");
                    layerParametersStringBuilder.append("lddSexRatio ").append(this.getLddSexRatio()).append("\n");
                    layerParametersStringBuilder.append("meanPoissonDistance ").append(this.getMeanPoissonDistance()).append("\n");
                    layerParametersStringBuilder.append("minAngle ").append(this.getMinAngle()).append("\n");
                    layerParametersStringBuilder.append("maxAngle ").append(this.getMaxAngle()).append("\n");
                    break;
                case "method_2":
                    layerParametersStringBuilder.append("ldMigrationEventRate ").append(this.getLdMigrationEventRate()).append("\n");
                    layerParametersStringBuilder.append("ldMigrationRate ").append(this.getLdMigrationRate()).append("\n");
                    layerParametersStringBuilder.append("lddSexRatio ").append(this.getLddSexRatio()).append("\n");
                    layerParametersStringBuilder.append("meanPoissonDistance ").append(this.getMeanPoissonDistance()).append("\n");
                    layerParametersStringBuilder.append("minAngle ").append(this.getMinAngle()).append("\n");
                    layerParametersStringBuilder.append("maxAngle ").append(this.getMaxAngle()).append("\n");
                    break;
            }
        }
        // These four keys are written whether or not long-distance dispersal is on, always after
        // the dispersal block.
        layerParametersStringBuilder.append("reproductiveSuccessMales ").append(this.getReproductingMale()).append("\n");
        layerParametersStringBuilder.append("reproductiveSuccessFemales ").append(this.getReproductingFemale()).append("\n");
        layerParametersStringBuilder.append("ratioSettlers ").append(this.getRatioSettlers()).append("\n");
        layerParametersStringBuilder.append("settlers ").append(this.getSettlersName()).append("\n");
        return layerParametersStringBuilder.toString();
    }

    /**
     * <p>
     * This method makes a SinsLayerParameters file, ready to be used as input for SINS model.
     */
    public void makeLayerParametersFile() {
        // The file is named from the input folder and the layer name, for example folder "in" and
        // layer "forest" give "in/forest.txt" on a system whose separator is "/". The append flag
        // is false, so an existing file of that name is overwritten rather than extended. The
        // println adds one more line break after the last "\n" from the builder, so the file ends
        // with an empty line.
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + this.getNameOfLayer() + ".txt", false)))) {
            out.println(this.buildLayerParametersString());
        } catch (IOException ex) {
            // An IOException is only logged here and never rethrown, so the caller cannot tell
            // that the file was not written. The init file below is still attempted.
            Logger.getLogger(SinsWorld.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        // Creates the corresponding init file
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + this.getNameOfLayer() + "_init.txt", false)))) {
            out.println(this.buildLayerInitString());
        } catch (IOException ex) {
            Logger.getLogger(SinsWorld.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Generates a string of the initial population at the start of the simulation
     *
     * @return String
     */
    public String buildLayerInitString() {
        StringBuilder layerInitStringBuilder = new StringBuilder();
        // A Java switch on a String throws NullPointerException when the value is null. That
        // happens when the object came from the folder-only constructor and setInitPopPosition was
        // never called.
        switch (this._initPopPosition) {
            case "Center":
                // Every case produces a grid of _numberOfWorldLines rows and _numberOfWorldColumns
                // values per row. Each value is followed by a separator, so every row ends with
                // one. If either count is zero or negative, the loops do not run and the result is
                // an empty string.
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        // The centre uses integer division, so an odd size picks the true middle
                        // and an even size picks the lower of the two middle indices. For example,
                        // 5 lines and 7 columns give row 2, column 3, while 4 lines give row 2.
                        if ((i == this._numberOfWorldLines / 2) && (j == this._numberOfWorldColumns / 2)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    // A line break goes only between rows, never after the last one. With 3 lines
                    // the string holds exactly 2 "\n".
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "Bottom":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        // The bottom row is index lines - 1. With a single line, this is the same
                        // row as the one chosen by Top.
                        if ((i == this._numberOfWorldLines - 1) && (j == this._numberOfWorldColumns / 2)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "Top":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        if ((i == 0) && (j == this._numberOfWorldColumns / 2)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;

            case "Left":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        if ((i == this._numberOfWorldLines / 2) && (j == 0)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "Right":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        // The last column is index columns - 1. With a single column, Left and
                        // Right mark the same cell.
                        if ((i == this._numberOfWorldLines / 2) && (j == this._numberOfWorldColumns - 1)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;

            case "TopLeft":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        if ((i == 0) && (j == 0)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "TopRight":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        if ((i == 0) && (j == this._numberOfWorldColumns - 1)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "BottomLeft":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        if ((i == this._numberOfWorldLines - 1) && (j == 0)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "BottomRight":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        if ((i == this._numberOfWorldLines - 1) && (j == this._numberOfWorldColumns - 1)) {
                            layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append(" ");
                        } else {
                            layerInitStringBuilder.append("0 ");
                        }
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            // Constant writes the same count into every cell. With 10 lines, 10 columns and 5
            // individuals, the grid holds 500 individuals in total, not 5.
            case "Constant":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        layerInitStringBuilder.append(String.valueOf(this._numberOfIndividualsInitPop)).append("\t");
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            case "Null":
                for (int i = 0; i < this._numberOfWorldLines; i++) {
                    for (int j = 0; j < this._numberOfWorldColumns; j++) {
                        layerInitStringBuilder.append("0 ");
                    }
                    if ((i + 1) < _numberOfWorldLines) {
                        layerInitStringBuilder.append("\n");
                    }
                }
                break;
            default:
                // This is reached when _initPopPosition holds a string outside the eleven
                // keywords. That can happen because the full constructor stores the position
                // without the check done in setInitPopPosition.
                throw new AssertionError();
        }

        return layerInitStringBuilder.toString();
    }

}
