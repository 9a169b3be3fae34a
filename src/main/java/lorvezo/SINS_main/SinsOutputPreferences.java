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
 * Class that generates an input file for an output file transcription of the model's data in .txt format
 *
 *
 */
public class SinsOutputPreferences {

	/**
	 * Value of whether the output files will be recorded {1:YES/0:NO}
	 */
	int _recordDemographicOutput;
	/**
	 * From which generation onward to start recording the model's parameters.
	 */
	int _startRecording;
	/**
	 * Generations between each recording of demographic values when output is generated.
	 */
	int _generationIntervalDemographic;
	/**
	 * Generations between each recording of genetic values when output is generated.
	 */
	int _generationIntervalGenetic;
	/**
	 * Path of the folder directory where the output preferences file is written.
	 */
	File _inputFolderPath;

	/**
	 * Constructor - generating a default SINSOutputPreferences object
	 *
	 * @param inputFolderPath
	 */
	public SinsOutputPreferences(File inputFolderPath) {
		// The defaults turn recording on, start at generation 0, and use an interval of 10 for
		// both demographic and genetic output.
		this._recordDemographicOutput = 1;
		this._startRecording = 0;
		this._generationIntervalDemographic = 10;
		this._generationIntervalGenetic = 10;
		this._inputFolderPath = inputFolderPath;
	}

	/**
	 * Constructor --- initializing the SINSOutputPreferences object with parameters.
	 *
	 * @param recordDemographicOutput
	 * @param startRecording
	 * @param generationIntervalDemographic
	 * @param generationIntervalGenetic
	 * @param inputFolderPath
	 */
	public SinsOutputPreferences(int recordDemographicOutput, int startRecording, int generationIntervalDemographic, int generationIntervalGenetic, File inputFolderPath) {
		// Unlike setRecordDemographicOutput, this constructor stores any value without checking
		// that it is 0 or 1.
		this._recordDemographicOutput = recordDemographicOutput;
		this._startRecording = startRecording;
		this._generationIntervalDemographic = generationIntervalDemographic;
		this._generationIntervalGenetic = generationIntervalGenetic;
		this._inputFolderPath = inputFolderPath;
	}

	public void setStartRecording(int startRecording) {
		this._startRecording = startRecording;
	}

	/**
	 * Input number to determine if the parameters and values of the model's run should be recorded in a file {1 - yes ; 0 - no }
	 *
	 * @param recordDemographicOutput
	 */
	public void setRecordDemographicOutput(int recordDemographicOutput) {
		if (recordDemographicOutput == 0 || recordDemographicOutput == 1) {
			this._recordDemographicOutput = recordDemographicOutput;
		} else {
			throw new IllegalArgumentException("Number has to be either 1 (record) or 0 (not record).");
		}
	}

	/**
	 * (If recordDemographicOutput is set to 1) Input the number of generations between each recording of genetic values
	 *
	 * @param generationIntervalGenetic
	 */
	public void setGenerationIntervalGenetic(int generationIntervalGenetic) {
		// Any int is accepted here, including zero or negative values.
		this._generationIntervalGenetic = generationIntervalGenetic;
	}
        
	/**
	 * (If recordDemographicOutput is set to 1) Input the number of generations between each recording of demographic values
	 *
	 * @param generationIntervalDemographic
	 */
	public void setGenerationIntervalDemographic(int generationIntervalDemographic) {
		this._generationIntervalDemographic = generationIntervalDemographic;
	}

	/**
	 * Input the path of the input file
	 *
	 * @param inputFolderPath
	 */
	public void setInputFolderPath(File inputFolderPath) {
		this._inputFolderPath = inputFolderPath;
	}

	public int getStartRecording() {
		return _startRecording;
	}

	public int getRecordDemographicOutput() {
		return _recordDemographicOutput;
	}

	public int getGenerationIntervalDemographic() {
		return _generationIntervalDemographic;
	}

	public int getGenerationIntervalGenetic() {
		return _generationIntervalGenetic;
	}

	public File getInputFolderPath() {
		return _inputFolderPath;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Method generating a verbose string with the object data that will be written in the output_preference file.
	 *
	 * @return String
	 */
	public String buildOutputPreferencesString() {
		StringBuilder outputPreferencesStringBuilder = new StringBuilder();
		// These key names and their order form the file content, and each value sits on its own
		// line. For example, the defaults give "RecordingStartsAt 0".
		outputPreferencesStringBuilder.append("RecordDemographicOutput(0-no;1-yes) ").append(this.getRecordDemographicOutput()).append("\n");
		outputPreferencesStringBuilder.append("RecordingStartsAt ").append(this.getStartRecording()).append("\n");
		outputPreferencesStringBuilder.append("SaveDemographyInterval ").append(this.getGenerationIntervalDemographic()).append("\n");
		outputPreferencesStringBuilder.append("SaveGeneticsInterval ").append(this.getGenerationIntervalGenetic()).append("\n");
		return outputPreferencesStringBuilder.toString();
	}

	/**
	 * <p>
	 * This method makes an output_preferences file, ready to be used as input for SINS model.
	 *
	 */
	public void makeOutputPreferencesFile() {
		// The file name is fixed as "output_preferences.txt" inside the input folder, and it is
		// overwritten on each call. An IOException is only logged, so the caller gets no signal
		// that writing failed.
		try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(this.getInputFolderPath() + File.separator + "output_preferences.txt", false)))) {
			out.println(this.buildOutputPreferencesString());
		} catch (IOException ex) {
			Logger.getLogger(SinsWorld.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
