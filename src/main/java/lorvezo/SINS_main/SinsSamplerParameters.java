/*
 * Holds the settings for a sampler run and turns them into three kinds of text files in the input
 * folder. These are a config file describing the marker types, a list of generations to record,
 * and one sampling-scheme file per recorded generation. Callers fill the fields through the
 * setters, then call makeSinsSamplerParamFiles, which calls each build method and writes its text.
 * The build methods read only the fields, so the setter calls must come first. The sampling map
 * passed to the constructor is held by reference, so later changes to that array by its owner show
 * up in the scheme files.
 */
package lorvezo.SINS_main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SinsSamplerParameters {
	File _inputFolderPath;
	//generationConfig
	int _nGenerations;
	int _generationInterval;
	int _startRecording;
	//configSimulation
	String _nameOfSimulation;
	//configPopSim modifiable properties
	int _nbAutosomes;
	String[] _autosomeTypes;
	String _mtDnaType;
	String _xZomeType;
	String _yZomeType;
	//samplingScheme
	int _numIndSampled;
	/**
	 * Grid of demes indexed [row][column]; any nonzero cell marks a deme to sample, and the cell's
	 * value itself is never written out.
	 */
	int[][] _samplingMap;

	public SinsSamplerParameters(File inputFolderPath, int[][] samplingMap){
		_inputFolderPath = inputFolderPath;
		_nGenerations = 0;
		_generationInterval = 0;
		_startRecording = 0;
		//configSimulation
		_nameOfSimulation = "noNameSimulation";
		//configPopSim
		_nbAutosomes = 0;
		// Stays null until setAutosomeTypes is called; buildSinsSamplerConfigString reads it only
		// when _nbAutosomes is above zero.
		_autosomeTypes = null;
		_mtDnaType = "microsat";
		_xZomeType = "microsat";
		_yZomeType = "microsat";
		//samplingScheme
		_numIndSampled = 0;
		_samplingMap = samplingMap;		
	}

	public void setInputFolderPath(File inputFolderPath){
		_inputFolderPath=inputFolderPath;
	}
	
	public String getyZomeType() {
		return _yZomeType;
	}

	public String getxZomeType() {
		return _xZomeType;
	}

	public int getnGenerations() {
		return _nGenerations;
	}

	public int getStartRecording() {
		return _startRecording;
	}

	public int[][] getSamplingMap() {
		return _samplingMap;
	}

	public int getNumIndSampled() {
		return _numIndSampled;
	}

	public int getNbAutosomes() {
		return _nbAutosomes;
	}

	public String getNameOfSimulation() {
		return _nameOfSimulation;
	}

	public String getMtDnaType() {
		return _mtDnaType;
	}

	public File getInputFolderPath() {
		return _inputFolderPath;
	}
	
	public int getGenerationInterval() {
		return _generationInterval;
	}

	public String[] getAutosomeTypes() {
		return _autosomeTypes;
	}

	public void setyZomeType(String _yZomeType) {
		this._yZomeType = _yZomeType;
	}

	public void setxZomeType(String _xZomeType) {
		this._xZomeType = _xZomeType;
	}

	public void setnGenerations(int _nGenerations) {
		this._nGenerations = _nGenerations;
	}

	public void setStartRecording(int _startRecording) {
		this._startRecording = _startRecording;
	}

	public void setSamplingMap(int[][] _samplingMap) {
		this._samplingMap = _samplingMap;
	}

	public void setNumIndSampled(int _numIndSampled) {
		this._numIndSampled = _numIndSampled;
	}

	public void setNbAutosomes(int _nbAutosomes) {
		this._nbAutosomes = _nbAutosomes;
	}

	public void setNameOfSimulation(String _nameOfSimulation) {
		this._nameOfSimulation = _nameOfSimulation;
	}

	public void setMtDnaType(String _mtDnaType) {
		this._mtDnaType = _mtDnaType;
	}	
	
	public void setGenerationInterval(int _generationInterval) {
		this._generationInterval = _generationInterval;
	}

	public void setAutosomeTypes(String[] _autosomeTypes) {
		this._autosomeTypes = _autosomeTypes;
	}	
	
	public String buildSinsSamplerConfigString() {
		StringBuilder sinsSamplerConfigSb = new StringBuilder();
		// incorporar aqui todos os outros parametros que vamos a ter
		sinsSamplerConfigSb.append("InputInformation").append("\n");
		sinsSamplerConfigSb.append("NumberOfLayers ").append(1).append("\n");
		sinsSamplerConfigSb.append("layerName ").append("layer0").append("\n");
		sinsSamplerConfigSb.append("nbAutosomes ").append(_nbAutosomes).append("\n");
		sinsSamplerConfigSb.append("TypeX ").append(_xZomeType).append("\n");
		sinsSamplerConfigSb.append("TypeY ").append(_yZomeType).append("\n");
		sinsSamplerConfigSb.append("TypeMtDna ").append(_mtDnaType).append("\n");
		// Autosome labels are one-based: with _nbAutosomes 2 and types {"snp","microsat"} this
		// writes TypeA1 snp and TypeA2 microsat, so the array needs at least _nbAutosomes entries.
		for(int i=0; i<_nbAutosomes; i++){
			sinsSamplerConfigSb.append("TypeA").append(i+1).append(" ").append(_autosomeTypes[i]).append("\n");
		}
		return sinsSamplerConfigSb.toString();
	}

	public String buildSinsSamplerGenerationString(){
		StringBuilder sinsSamplerGenerationsSb = new StringBuilder();
		// Lists generations from _startRecording up to but not including _nGenerations in steps of
		// _generationInterval, e.g. start 0, 10 generations and interval 3 give 0, 3, 6, 9; the
		// interval must be set above zero first, as the loop only advances by it.
		for(int i=_startRecording; i<_nGenerations; i+=_generationInterval){
			sinsSamplerGenerationsSb.append(i).append("\n");
		}
		return sinsSamplerGenerationsSb.toString();
	}

	public String buildSinsSamplerSamplingScheme(){
		StringBuilder sinsSamplerScheme = new StringBuilder();
		sinsSamplerScheme.append("PopulationName DemeLine DemeColumn NumMales NumFemales SampleName").append("\n");
		// Every row is walked with the width of row 0, so the map is taken to be rectangular.
		for(int i=0; i<_samplingMap.length; i++)
			for(int j=0; j<_samplingMap[0].length; j++)				
				if(_samplingMap[i][j]!=0){
					sinsSamplerScheme.append("layer0").append(" ");
					sinsSamplerScheme.append(i).append(" ").append(j).append(" "); 
					// The same count goes in both the males and females columns, so map
					// {{0,7},{0,0}} with _numIndSampled 10 yields the line layer0 0 1 10 10 pop1A.
					sinsSamplerScheme.append(_numIndSampled).append(" ").append(_numIndSampled); 
					sinsSamplerScheme.append(" ").append("pop1A").append("\n");          
				}
		return sinsSamplerScheme.toString();
	}

	public void makeSinsSamplerParamFiles(){
		// Each file is opened with append false, so a file of the same name from an earlier run is
		// overwritten; a failed write is logged under SinsWorld's logger and the method goes on to
		// the next file.
		try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath()+ File.separator + "config_"+_nameOfSimulation+".txt", false)))) {
			out.println(this.buildSinsSamplerConfigString());
		}catch (IOException ioException) {
			Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ioException);
		}
		try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath()+ File.separator + "generations.txt", false)))) {
			out.println(this.buildSinsSamplerGenerationString());
		}catch (IOException ioException) {
			Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ioException);
		}
		// Uses the same loop as buildSinsSamplerGenerationString, so there is one identical scheme
		// file for each generation listed in generations.txt, named by its number, e.g.
		// sampling3.txt.
		for(int i=_startRecording; i<_nGenerations; i+=_generationInterval){
			// FileWriter does not create directories, so SamplingGenFiles must already exist in
			// the input folder or each of these writes fails and is only logged.
			try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath()+ File.separator + "SamplingGenFiles"+
					File.separator + "sampling"+i+".txt", false)))) {
				out.println(this.buildSinsSamplerSamplingScheme());
			}catch (IOException ioException) {
				Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ioException);
			}
		}
	}	
}
