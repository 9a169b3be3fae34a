/*
 * Writes text files that give one layer's carrying capacity and friction as a grid of lines by
 * columns: one pair of initial files, then a numbered series of change files. The constructor or
 * setters load the values. The build methods turn them into grid strings, and the make methods
 * write those strings into the input folder under names that start with the layer name. Each call
 * to a change builder updates _carryingCapacityChange or _frictionChange. Because of this, the
 * decrease and increase strategies produce a progressive series, one step per file.
 */
package lorvezo.SINS_main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds environment files.
 */
public class SinsEnvironment {
    
    /**
     * Prefix of every file name written by the make methods.
     */
    String  _layerName;
    int     _numberOfWorldLines; 
    int     _numberOfWorldColumns;
    int     _carryingCapacityValue;
    double  _frictionValue;
    int     _numberOfEnvironmentalChanges;
    String  _environmentalChangeStrategy;
    File    _inputFolderPath;
    /**
     * Running friction value, first set to the base friction. buildFrictionChangeString updates it
     * on each call under the two quality strategies.
     */
    double  _frictionChange;
    /**
     * Running carrying capacity value, first set to the base value.
     * buildCarryingCapacityChangeString updates it on each call under the two quality strategies.
     */
    int     _carryingCapacityChange;
    
    /**
     * Leaves every field at its default: zero sizes and null strings. A null strategy makes the
     * switch in either change builder throw NullPointerException, so set the strategy before
     * building change strings.
     */
    public SinsEnvironment (){
        
    }
    
    public SinsEnvironment (String layerName, int numberOfWorldLines, int numberOfWorldColumns, int carryingCapacityValue, double frictionValue, int numberOfEnvironmentalChanges, String environmentalChangeStrategy, File inputFolderPath){
        this._layerName = layerName;
        this._numberOfWorldLines = numberOfWorldLines;
        this._numberOfWorldColumns = numberOfWorldColumns;
        this._carryingCapacityValue = carryingCapacityValue;
        this._frictionValue = frictionValue;
        // Seeds the running values with the base values, so the first change step starts from the
        // initial state.
        this._carryingCapacityChange = carryingCapacityValue;
        this._frictionChange = frictionValue;
        this._numberOfEnvironmentalChanges = numberOfEnvironmentalChanges;
        this._environmentalChangeStrategy = environmentalChangeStrategy;
        this._inputFolderPath = inputFolderPath;
    }
    

    public void setInputFolderPath(File _inputFolderPath) {
        this._inputFolderPath = _inputFolderPath;
    }
    
    public void setLayerName(String _layerName) {
        this._layerName = _layerName;
    }

    /**
     * Also resets the running value, so calling this after change files were made starts the
     * series again from the new base.
     */
    public void setCarryingCapacityValue(int _carryingCapacityValue) {
        this._carryingCapacityValue = _carryingCapacityValue;
        _carryingCapacityChange = _carryingCapacityValue;
    }
    
    public void setEnvironmentalChangeStrategy(String _environmentalChangeStrategy) {
        this._environmentalChangeStrategy = _environmentalChangeStrategy;
    }

    /**
     * Also resets the running friction value, for the same reason as the carrying capacity setter.
     */
    public void setFrictionValue(double _frictionValue) {
        this._frictionValue = _frictionValue;
        _frictionChange = _frictionValue;
    }

    public void setNumberOfEnvironmentalChanges(int _numberOfEnvironmentalChanges) {
        this._numberOfEnvironmentalChanges = _numberOfEnvironmentalChanges;
    }

    public void setNumberOfWorldColumns(int _numberOfWorldColumns) {
        this._numberOfWorldColumns = _numberOfWorldColumns;
    }
    
    public void setNumberOfWorldLines(int _numberOfWorldLines) {
        this._numberOfWorldLines = _numberOfWorldLines;
    }
    
    
    public File getInputFolderPath() {
        return _inputFolderPath;
    }
    
    public String getNameOfLayer(){
        return this._layerName;
    }

    public int getCarryingCapacityValue() {
        return this._carryingCapacityValue;
    }
    
    public String getEnvironmentalChangeStrategy() {
        return this._environmentalChangeStrategy;
    }

    public double getFrictionValue() {
        return this._frictionValue;
    }

    public int getNumberOfEnvironmentalChanges() {
        return this._numberOfEnvironmentalChanges;
    }

    public int getNumberOfWorldColumns() {
        return this._numberOfWorldColumns;
    }

    public int getNumberOfWorldLines() {
        return this._numberOfWorldLines;
    }
        
    
// Build methods ***************************************************************
    
    /**
     * This method is used to build the String to be written in the file for the 
     * initial state of the carrying capacity of each habitat of the world 
     * layer.
     * 
     * @return a String with the initial state of the carrying capacity values 
     *         of the world layer.
     */
    public String buildCarryingCapacityInitString() {
        // Every cell is followed by a tab, including the last cell of a line, and lines are
        // separated by a newline. For 2 lines, 3 columns and value 100 the result is
        // "100\t100\t100\t\n100\t100\t100\t". Zero lines give an empty string.
        StringBuilder carryingCapacityInitStringBuilder = new StringBuilder();
        for(int i = 0; i<this._numberOfWorldLines; i++){
            for(int j = 0; j<this._numberOfWorldColumns; j++){
                carryingCapacityInitStringBuilder.append(String.valueOf(this._carryingCapacityValue)).append("\t");                
            }
            // No newline goes after the last line, because println in makeEnvironmentFiles adds
            // the final one.
            if (i+1 < this._numberOfWorldLines){
                carryingCapacityInitStringBuilder.append("\n");
            }
        }            
        return carryingCapacityInitStringBuilder.toString();
    }
    
    /**
     * This method is used to build the String to be written in the file for the 
     * initial state of the friction coefficient of each habitat of the world 
     * layer.
     * 
     * @return a String with the initial state of the friction values of the 
     *         world layer.
     */
    public String buildFrictionInitString() {
        StringBuilder frictionInitStringBuilder = new StringBuilder();
        for(int i = 0; i<this._numberOfWorldLines; i++){
            for(int j = 0; j<this._numberOfWorldColumns; j++){
                // String.valueOf on a double always prints a decimal part, so a friction of 1 is
                // written as "1.0".
                frictionInitStringBuilder.append(String.valueOf(this._frictionValue)).append("\t");                
            }
            if (i+1 < this._numberOfWorldLines){
                frictionInitStringBuilder.append("\n");
            }
        }            
        return frictionInitStringBuilder.toString();
    }
    
    /**
     * Unlike the initial strings, change strings separate cells with spaces and end every line
     * with a newline, including the last one. The strategy string must match one of the four cases
     * exactly.
     */
    public String buildCarryingCapacityChangeString() {
        StringBuilder carryingCapacityChangeStringBuilder = new StringBuilder();
        switch (this._environmentalChangeStrategy) {
            case "Random":
                for(int i = 0; i<this._numberOfWorldLines; i++){
                    for(int j = 0; j<this._numberOfWorldColumns; j++){
                        // Each cell independently goes up or down with equal chance, by a second
                        // random fraction of the base, so values fall between 0 and twice the
                        // base. Example with base 100: the up branch with a draw of 0.3 gives
                        // 130.0, formatted as "130".
                        if (Math.random()>0.5) {
                            carryingCapacityChangeStringBuilder.append(String.format("%.0f", (this._carryingCapacityValue + Math.random() * this._carryingCapacityValue))).append(" ");
                        } else {
                            carryingCapacityChangeStringBuilder.append(String.format("%.0f", (this._carryingCapacityValue - Math.random() * this._carryingCapacityValue))).append(" ");
                        }
                    }
                    carryingCapacityChangeStringBuilder.append("\n");
                }
                break;
            case "DecreaseEnvQuality":
                // While the value is above 10, each call keeps 95% of it and truncates to int.
                // Example: 100 -> 95 -> 90 (90.25) -> 85 (85.5). Once the value is at or below 10
                // it is set to 10, so a start of 5 jumps to 10.
                if(this._carryingCapacityChange > 10){
                    this._carryingCapacityChange = (int) (this._carryingCapacityChange * 0.95);
                } else {
                    this._carryingCapacityChange = 10;
                }
                for(int i = 0; i<this._numberOfWorldLines; i++){
                    for(int j = 0; j<this._numberOfWorldColumns; j++){
                        carryingCapacityChangeStringBuilder.append(String.valueOf(this._carryingCapacityChange)).append(" ");
                    }
                    carryingCapacityChangeStringBuilder.append("\n");
                }
                break;
            case "IncreaseEnvQuality":
                // While the value is below 1000, each call scales it by 1.05 and truncates.
                // Example: 100 -> 105 -> 110 (110.25). The cap applies on the call after the value
                // passes 1000, so 990 gives 1039 and then 1000.
                if(this._carryingCapacityChange < 1000){
                    this._carryingCapacityChange = (int) (this._carryingCapacityChange * 1.05);
                } else {
                    this._carryingCapacityChange = 1000;
                }
                for(int i = 0; i<this._numberOfWorldLines; i++){
                    for(int j = 0; j<this._numberOfWorldColumns; j++){
                        carryingCapacityChangeStringBuilder.append(String.valueOf(this._carryingCapacityChange)).append(" ");
                    }
                    carryingCapacityChangeStringBuilder.append("\n");
                }
                break;
            // Writes the base value on every call and leaves the running value untouched.
            case "Null":
                for(int i = 0; i<this._numberOfWorldLines; i++){
                    for(int j = 0; j<this._numberOfWorldColumns; j++){
                        carryingCapacityChangeStringBuilder.append(String.valueOf(this._carryingCapacityValue)).append(" ");
                    }
                    carryingCapacityChangeStringBuilder.append("\n");
                }
                break;
            default:
                // Any strategy other than the four exact strings lands here.
                throw new AssertionError();
        }
        return carryingCapacityChangeStringBuilder.toString();
    }
    
    public String buildFrictionChangeString() {
        StringBuilder frictionChangeStringBuilder = new StringBuilder();
        switch (this._environmentalChangeStrategy) {
            case "Random":
                for(int i = 0; i<this._numberOfWorldLines; i++){
                    for(int j = 0; j<this._numberOfWorldColumns; j++){
                        // Ignores the base friction: each cell is a fresh uniform draw in [0, 1),
                        // written with two decimals.
                        frictionChangeStringBuilder.append(String.format("%.2f", Math.random())).append(" ");
                    }
                    frictionChangeStringBuilder.append("\n");
                }
                break;
            case "DecreaseEnvQuality":
                // Lower environmental quality means higher friction: each call adds 5% while the
                // value is below 1, then holds it at 1. Example: 0.5 -> 0.525 -> 0.55125. A start
                // of 0 stays 0, because 0 * 1.05 is 0.
                if(this._frictionChange < 1){
                    this._frictionChange *= 1.05;
                } else {
                    this._frictionChange = 1;
                }
                for (int i = 0; i<this._numberOfWorldLines; i++){
                    for (int j = 0; j<this._numberOfWorldColumns; j++){
                        frictionChangeStringBuilder.append(String.valueOf(this._frictionChange)).append(" ");
                    }
                    frictionChangeStringBuilder.append("\n");
                }
                break;
            case "IncreaseEnvQuality":
                // Each call removes 5%. A positive value shrinks geometrically but never reaches
                // exactly 0, so the else branch only runs for zero or negative values.
                if(this._frictionChange > 0){
                    this._frictionChange *= 0.95;
                } else {
                    this._frictionChange = 0;
                }
                for (int i = 0; i<this._numberOfWorldLines; i++){
                    for (int j = 0; j<this._numberOfWorldColumns; j++){
                        frictionChangeStringBuilder.append(String.valueOf(this._frictionChange)).append(" ");
                    }
                    frictionChangeStringBuilder.append("\n");
                }
                break;
            case "Null":
                for (int i = 0; i<this._numberOfWorldLines; i++){
                    for (int j = 0; j<this._numberOfWorldColumns; j++){
                        // Writes the base friction on every call and leaves the running value
                        // untouched.
                        frictionChangeStringBuilder.append(String.valueOf(this._frictionValue)).append(" ");
                    }
                    frictionChangeStringBuilder.append("\n");
                }
                break;
            default:
                throw new AssertionError();
        }
        return frictionChangeStringBuilder.toString();
    }
    
// Make methods ****************************************************************
    
    /**
     * This method writes in the correct files the initial carrying capacity 
     * and friction Strings of the layer so they can be read by SINS.
     */
    public void makeEnvironmentFiles () {
        // Writes <folder>/<layer>CCInit.txt. FileWriter with false replaces any existing file.
        // Each write has its own try, so an IOException is only logged and the friction file is
        // still attempted.
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + this.getNameOfLayer() + "CCInit.txt", false)))) {
            out.println(this.buildCarryingCapacityInitString());
        } catch (IOException ex) {
            Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
        }
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + this.getNameOfLayer() + "FInit.txt", false)))) {
            out.println(this.buildFrictionInitString());
        } catch (IOException ex) {
            Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void makeEnvironmentalChangeFiles(){
        // i runs from 1 to _numberOfEnvironmentalChanges inclusive, giving CC1..CCN and F1..FN. A
        // count of zero or less writes nothing. Each step calls both change builders once, so the
        // running values advance one step per file pair. Calling this again continues from where
        // they stopped.
        for (int i = 1; i<(this._numberOfEnvironmentalChanges+1); i++){
            try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + this.getNameOfLayer() + "CC" + i + ".txt", false)))) {
                out.println(this.buildCarryingCapacityChangeString());
            } catch (IOException ex) {
                Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + this.getNameOfLayer() + "F" + i + ".txt", false)))) {
                out.println(this.buildFrictionChangeString());
            } catch (IOException ex) {
                Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    
    
}
