/*
 * Holds the world settings of a simulation and writes them as world.txt in the input folder. These
 * are its generation count, the layers and their arrival times, per-layer-pair admixture,
 * sex-ratio and competition matrices, and environment-variation event times. Values come either
 * all at once through the full constructor or one by one through setters after the folder-only
 * constructor; only the three count setters check their input. buildWorldString turns the fields
 * into key-value lines and makeWorldFile writes that text, so the arrays must be set before either
 * is called.
 */
package lorvezo.SINS_main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

//Auxiliar methods for world parameters and world file
public class SinsWorld
{
    int _numberOfGenerations;  
    int _numberOfLayers;
    /**
     * Read for indices 0 to _numberOfLayers - 1 together with _arrivalTime, so both need at least
     * that many entries.
     */
    String[] _layerName;     
    int[] _arrivalTime;
    /**
     * Written cell by cell using the width of row 0, so this and the other two matrices are taken
     * to be rectangular.
     */
    double[][] _admixtureSexRatio;
    double[][]  _admixture;
    double[][]  _competition;
    int _numberOfEnvVarEvents; 
    int[] _envVarTime;
    File _inputFolderPath;

    int _numberOfWorldLines;
    int _numberOfWorldColumns;
    
    /**
     * Stores the arguments as given, arrays by reference, without the range checks the setters
     * apply.
     */
    public SinsWorld(int numberOfGenerations, int numberOfLayers,
            String[] layerName, int[] arrivalTime, double[][] admixtureSexRatio,
            double[][] admixture, double[][] competition, 
            int numberOfEnvVarEvents, int[] envVarTime, File inputFolderPath, int numberOfWorldLines, int numberOfWorldColumns) {
        _numberOfGenerations = numberOfGenerations;
        _numberOfLayers = numberOfLayers;
        _layerName = layerName;
        _arrivalTime = arrivalTime;
        _admixtureSexRatio = admixtureSexRatio;
        _admixture = admixture;
        _competition = competition;
        _numberOfEnvVarEvents = numberOfEnvVarEvents;
        _envVarTime = envVarTime;
        _inputFolderPath = inputFolderPath;
        _numberOfWorldLines = numberOfWorldLines;
        _numberOfWorldColumns = numberOfWorldColumns;
    }
    
    public SinsWorld(File inputFolderPath) 
    {
        // -99 marks a count that has not been set, since the setters never store a value below 0;
        // if the event count is never set, buildWorldString writes -99 and lists no event times.
        _numberOfGenerations = -99;
        _numberOfLayers=1;
        _layerName=null;
        // Arrays start null, and buildWorldString reads the admixture, sex-ratio and competition
        // arrays unconditionally, so they must be set before a world string is built.
        _arrivalTime=null;
        _admixtureSexRatio=null;
        _admixture=null;
        _competition=null;
        _numberOfEnvVarEvents = -99; 
        _envVarTime=null;
        _inputFolderPath = inputFolderPath;
        _numberOfWorldLines = 1;
        _numberOfWorldColumns =1;
    }

    public void setNumberOfWorldLines(int _numberOfWorldLines) {
        this._numberOfWorldLines = _numberOfWorldLines;
    }

    public void setNumberOfWorldColumns(int _numberOfWorldColumns) {
        this._numberOfWorldColumns = _numberOfWorldColumns;
    }



    public void setInputFolderPath(File _inputFolderPath) {
        this._inputFolderPath = _inputFolderPath;
    }
    
    public void setAdmixture(double[][] _admixture) {
        this._admixture = _admixture;
    }

    public void setAdmixtureSexRatio(double[][] _admixtureSexRatio) {
        this._admixtureSexRatio = _admixtureSexRatio;
    }

    
    public void setArrivalTime(int[] _arrivalTime) {
        this._arrivalTime = _arrivalTime;
    }

    public void setCompetition(double[][] _competition) {
        this._competition = _competition;
    }

    public void setEnvVarTime(int[] _envVarTime) {
        this._envVarTime = _envVarTime;
    }

    public void setLayerName(String[] _layerName) {
        this._layerName = _layerName;
    }

    public void setNumberOfEnvVarEvents(int _numberOfEnvVarEvents)
    {
        // Zero is allowed and means no environment-variation times are written.
        if(_numberOfEnvVarEvents>=0)
            this._numberOfEnvVarEvents = _numberOfEnvVarEvents;
        else   
            throw new IllegalArgumentException("Number of events has to be greater or equal to 0.");
        
    }

    public void setNumberOfGenerations(int _numberOfGenerations)
    {
        if(_numberOfGenerations>0)
            this._numberOfGenerations = _numberOfGenerations;
        else   
            throw new IllegalArgumentException("Number of generations has to be greater than 0.");
    }

    public void setNumberOfLayers(int _numberOfLayers) 
    {
        if(_numberOfLayers>0)
            this._numberOfLayers = _numberOfLayers;
        else   
            throw new IllegalArgumentException("Number of layers has to be greater than 0.");
    }  
    
    public int getNumberOfWorldLines() {
        return _numberOfWorldLines;
    }

    public int getNumberOfWorldColumns() {
        return _numberOfWorldColumns;
    }
    
    public File getInputFolderPath() {
        return _inputFolderPath;
    }
    
    public double[][] getAdmixture() {
        return _admixture;
    }

    public double[][] getAdmixtureSexRatio() {
        return _admixtureSexRatio;
    }
    
    public int[] getArrivalTime() {
        return _arrivalTime;
    }

    public double[][] getCompetition() {
        return _competition;
    }

    public int[] getEnvVarTime() {
        return _envVarTime;
    }
    

    public String[] getLayerName() {
        return _layerName;
    }

    public int getNumberOfEnvVarEvents() {
        return _numberOfEnvVarEvents;
    }

    public int getNumberOfGenerations() {
        return _numberOfGenerations;
    }

    public int getNumberOfLayers() {
        return _numberOfLayers;
    }

    @Override
    public String toString() {
        return super.toString();
    }
    
    public String buildWorldString()
    {
        StringBuilder worldStringBody = new StringBuilder();    
        worldStringBody.append("numberOfGenerations ").append(getNumberOfGenerations()).append("\n");
        worldStringBody.append("numberOfLayers ").append(getNumberOfLayers()).append("\n");
        for(int i=0; i<getNumberOfLayers();i++)
        {
            // Layer keys carry the index right after the name, e.g. layerName0 and arrivalTime0.
            worldStringBody.append("layerName").append(i).append(" ").append(getLayerName()[i]).append("\n");
            worldStringBody.append("arrivalTime").append(i).append(" ").append(getArrivalTime()[i]).append("\n");
        }
        for(int i=0; i<getAdmixtureSexRatio().length;i++)
        {
            for(int j=0; j<getAdmixtureSexRatio()[0].length;j++){
                // Row and column indices are joined with no separator, so a sex ratio of 0.5 at
                // [0][1] becomes admixtureSexRatio01 0.5.
                worldStringBody.append("admixtureSexRatio").append(i).append(j).append(" ").append(getAdmixtureSexRatio()[i][j]).append("\n");
            }
        }
        for(int i=0; i<getAdmixture().length;i++)
        {
            for(int j=0; j<getAdmixture()[0].length;j++) {
                worldStringBody.append("admixture").append(i).append(j).append(" ").append(getAdmixture()[i][j]).append("\n");
            }
        }
        for(int i=0; i<getCompetition().length;i++)
        {
            for(int j=0; j<getCompetition()[0].length;j++) {
                worldStringBody.append("competition").append(i).append(j).append(" ").append(getCompetition()[i][j]).append("\n");
            }
        }
        worldStringBody.append("numberOfEnvironmentVariationEvents ").append(getNumberOfEnvVarEvents()).append("\n");
        // _envVarTime needs at least getNumberOfEnvVarEvents entries; a count of zero or -99
        // writes no times.
        for(int i=0; i<getNumberOfEnvVarEvents();i++){
            worldStringBody.append("environmentVariationTime").append(i).append(" ").append(getEnvVarTime()[i]).append("\n");
        }   

        return (worldStringBody.toString());
    }
    
    public void makeWorldFile(){
	    // world.txt is overwritten, not appended to; an IOException is logged and not passed to
	    // the caller.
	    try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath()+ File.separator + "world.txt", false)))) {
                out.println(this.buildWorldString());
	    }catch (IOException ioException) {
                Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ioException);
		    }
	    }    
}
