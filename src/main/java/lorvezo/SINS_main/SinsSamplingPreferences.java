/*
 * Collects where and how individuals are sampled and writes it as two text files in the input
 * folder. The first, sampling_conf.txt, lists the sampling configurations and the generation each
 * starts at; the second, subset_map.txt, is a grid of per-deme counts. The grid starts all zero
 * and is marked cell by cell through addMapSamplingCoord and removeMapSamplingCoord, which also
 * keep a static count of marked sites shared by every instance. setnGenerations must be called
 * before setConfigsStartAt, which checks start times against it. Write failures are logged rather
 * than thrown.
 */
package lorvezo.SINS_main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SinsSamplingPreferences {
    int _numOfConfigs; 
    String[] _samplingConfigs;
    int[] _configsStartAt;  
    File _inputFolderPath;
    public int _nIndividualsSaved; //Number of individuals saved before subsampling
    public int _nIndividualsSampled; //Number of individuals needed to be sampled
    //from the individuals saved
    public int[][] _samplingMap; //Map of to be sampled pixels
    public int _nRows;
    public int _nCols;
    /**
     * Static, so one count is shared by every instance for the life of the class.
     */
    public static int samplingSitesCount = 0;
    /**
     * Left at 0 unless setnGenerations is called; while it is 0, any positive start time given to
     * setConfigsStartAt is rejected.
     */
    public int nGenerations;

    /**
     * Leaves _nRows, _nCols and _samplingMap unset, so after this constructor the map methods need
     * setnRows, setnCols and setSamplingMap first.
     */
    public SinsSamplingPreferences(int _numOfConfigs, String[] _samplingConfigs, int[] _configsStartAt, File _inputFolderPath) {
        this._numOfConfigs = _numOfConfigs;
        this._samplingConfigs = _samplingConfigs;
        this._configsStartAt = _configsStartAt;
        this._inputFolderPath = _inputFolderPath;
        //Counts the number of "subset" values in _samplingConfigs.
        int countSubsetOpt = 0;
        for (String config: _samplingConfigs) {
            if (config.equals("subset")) {
                countSubsetOpt += 1;
            }
        
        }
    }

    /**
     * Starts with no configurations, which makes buildSamplingPrefString write the single default
     * all configuration, and with an all-zero map sized to the world grid.
     */
    public SinsSamplingPreferences(File inputFolderPath, int worldNRows, int worldNCols){
        //Init to default values
        _inputFolderPath=inputFolderPath; // Init input folder path
        _numOfConfigs=0;
        _samplingConfigs=null;
        _configsStartAt=null;
        _nIndividualsSaved=10000;
        _nIndividualsSampled=20;

        _nRows=worldNRows; 
        _nCols=worldNCols;

        _samplingMap=new int[_nRows][_nCols];

        for(int i=0; i<_nRows;i++){
            for(int j=0; j<_nCols;j++){
                _samplingMap[i][j]=0;
            }
        }
    }

    public void setnRows(int _nRows) {
        this._nRows = _nRows;
    }

    public void setnCols(int _nCols) {
        this._nCols = _nCols;
    }

    public void setnGenerations(int nGenerations){
        this.nGenerations = nGenerations;
    }

    public void setSamplingMap(int[][] _samplingMap) {
        this._samplingMap = _samplingMap;
    }

    public int[][] getSamplingMap() {
        return _samplingMap;
    }

    public void setInputFolderPath(File _inputFolderPath) {
        this._inputFolderPath = _inputFolderPath;
    }

    public void setConfigsStartAt(int[] configsStartAt){
        for (int i = 0; i < configsStartAt.length; i++) {
            // Only starts strictly after the last generation are rejected, so a start equal to
            // nGenerations passes; on rejection the stored array is left unchanged.
            if (configsStartAt[i] > nGenerations){
                throw new IllegalArgumentException("At least one configuration starts after the simulation has finished.\n"+
                    "Number of generations: "+nGenerations+"\n"+
                    "Configuration start: "+configsStartAt[i]);
            }
        }
        this._configsStartAt=configsStartAt;
    }

    public void setNumOfConfigs(int _numOfConfigs) {
        this._numOfConfigs = _numOfConfigs;
    }

    public void setSamplingConfigs(String[] _samplingConfigs) {
        this._samplingConfigs = _samplingConfigs;
    }

    public int[] getConfigsStartAt() {
        return _configsStartAt;
    }

    public int getNumOfConfigs() {
        return _numOfConfigs;
    }

    public String[] getSamplingConfigs() {
        return _samplingConfigs;
    }

    public File getInputFolderPath() {
        return _inputFolderPath;
    }


    //Initialise subsetScheme_map with all selected elements at x,y value == NumIndSaved
    //So that they can later be subsampled
    public void addMapSamplingCoord(int xCoord, int yCoord) {
        // Bounds come from _nRows and _nCols, so x is the row and y the column.
        if(xCoord >= _nRows || yCoord >= _nCols || xCoord < 0 || yCoord < 0)
            throw new IllegalArgumentException("Coordinates specified for the sampling map are out of the boundaries of the map/layer.\n"+
                "0 <= X < "+_nRows+". X = "+xCoord+"\n"+
                "0 <= Y < "+_nCols+". Y = "+yCoord+"\n");
        // Only an unmarked cell is marked and counted, so adding the same coordinate twice leaves
        // the count raised by one.
        if (_samplingMap[xCoord][yCoord] == 0){
            _samplingMap[xCoord][yCoord] = _nIndividualsSaved;
            increaseSamplingSitesCounter();
        }
    }

    public void removeMapSamplingCoord(int xCoord, int yCoord) {
        if(xCoord >= _nRows || yCoord >= _nCols || xCoord < 0 || yCoord < 0)
            throw new IllegalArgumentException("Coordinates specified for the sampling map are out of the boundaries of the map/layer.\n"+
                "0 <= X < "+_nRows+". X = "+xCoord+"\n"+
                "0 <= Y < "+_nCols+". Y = "+yCoord+"\n");
        // Mirrors the add: only a marked cell is cleared and uncounted, so removing an unmarked
        // cell changes nothing.
        if (_samplingMap[xCoord][yCoord] != 0){
            _samplingMap[xCoord][yCoord] = 0;
            decreaseSamplingSitesCounter();
        }
    }

    public static void decreaseSamplingSitesCounter(){ 
        samplingSitesCount--;
    }

    public static void increaseSamplingSitesCounter(){ 
        samplingSitesCount++;
    }

    public static int getSamplingSitesCounter(){
        return samplingSitesCount;
    }
    
    /**
     * Returns the value it was given. Cells already marked keep the old count, and only later
     * addMapSamplingCoord calls use the new one.
     */
    public int setNumIndividualsSaved(int numIndSaved) {
        this._nIndividualsSaved = numIndSaved;
        return numIndSaved;
    }

    public int setNumIndividualsSampled(int numIndSampled) {
        this._nIndividualsSampled = numIndSampled;
        return numIndSampled;
    }

    public int getNumIndividualsSaved() {
        return _nIndividualsSaved;
    }

    public int getNumIndividualsSampled() {
        return _nIndividualsSampled;
    }

    @Override
    public String toString(){
        return super.toString();
    }

    public String buildSamplingPrefString(){
        //Information string for sampling_conf.txt
        StringBuilder samplingPrefStringBuilder = new StringBuilder();

        // With no configurations, a single default subset_config0 of type all starting at
        // generation 0 is written.
        if(getNumOfConfigs()==0){
            samplingPrefStringBuilder.append("numberOfConfigs ").append(1).append("\n");
            samplingPrefStringBuilder.append("subset_config0 ").append("all").append("\n");
            samplingPrefStringBuilder.append("timeline").append("\n");
            samplingPrefStringBuilder.append("startAt ").append("0").append(" ").append("subset_config0"+"\n");
        }
        else{
            samplingPrefStringBuilder.append("numberOfConfigs ").append(getNumOfConfigs()).append("\n");
            for(int i=0; i<getNumOfConfigs(); i++){
                // The match ignores case, so Subset or SUBSET also get the subset_map.txt
                // reference, the file that makeSubsetMap produces.
                if (getSamplingConfigs()[i].equalsIgnoreCase("subset")){ //Add subset_map needed
                    samplingPrefStringBuilder.append("subset_config").append(i).append(" ").append(getSamplingConfigs()[i]).append(" ").append("subset_map.txt\n");
                }
                else{
                    samplingPrefStringBuilder.append("subset_config").append(i).append(" ").append(getSamplingConfigs()[i]).append("\n");
                }
            }
            samplingPrefStringBuilder.append("timeline").append("\n");
             // Both the configs and start arrays need at least getNumOfConfigs entries; e.g.
             // configs {"all","subset"} and starts {0,50} give startAt 0 subset_config0 and
             // startAt 50 subset_config1.
             for(int i=0; i<getNumOfConfigs(); i++){
                samplingPrefStringBuilder.append("startAt ").append(getConfigsStartAt()[i]).append(" ").append("subset_config").append(i).append("\n");
            }
        }
        return samplingPrefStringBuilder.toString();
    }

    public String buildSubsetMap(){
        //Information string for subset_map.txt
        StringBuilder subsetMapStringBuilder = new StringBuilder();
        for(int i=0; i<_nRows; i++){
            for(int j=0; j<_nCols; j++){
                // Every value, including the last in a row, is followed by a tab.
                subsetMapStringBuilder.append(_samplingMap[i][j]).append("\t");
            }
            // Rows are separated by a newline with none after the last, so a 2 by 2 map with one
            // site at [0][1] reads 0, tab, 10000, tab, newline, 0, tab, 0, tab; println then ends
            // the file with one newline.
            if ((i+1)<_nRows){
                subsetMapStringBuilder.append("\n");
            }
        }
        return subsetMapStringBuilder.toString();
    }

    public void makeSubsetMap(){
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath()+ File.separator + "subset_map.txt", false)))) {
            out.println(this.buildSubsetMap());
        }catch (IOException ioException) {
            Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ioException);
        }
    }

    public void makeSamplingPrefFiles(){
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath()+ File.separator + "sampling_conf.txt", false)))) {
            out.println(this.buildSamplingPrefString());
        }catch (IOException ioException) {
            Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ioException);
        }
    }

}
