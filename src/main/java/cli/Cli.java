package cli;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Reads the two input folders from the command line. Both options are required.
 */
public class Cli {
	String[] _args;
	Options _options;
	String _sinsInputDir;
	String _sinsSamplerInputDir;

	public Cli(String[] args) {
		this._args = args;
		this._options = new Options();
		_options.addOption(Option.builder("i").longOpt("sinsInputDir").hasArg().argName("DIR").required()
				.desc("SINS input folder: world file and the environment, genetics, layer_parameters and sampling_preferences subfolders")
				.build());
		_options.addOption(Option.builder("s").longOpt("sinsSamplerInputDir").hasArg().argName("DIR").required()
				.desc("Sampler input folder: its files and SamplingGenFiles")
				.build());
	}

	/**
	 * On a missing option, a missing value or an unknown option, prints the parser's message and
	 * the usage, then exits with status 1.
	 */
	public void parse() {
		try {
			CommandLine line = new DefaultParser().parse(_options, _args);
			_sinsInputDir = line.getOptionValue("i");
			_sinsSamplerInputDir = line.getOptionValue("s");
		} catch (ParseException parseException) {
			System.err.println(parseException.getMessage());
			new HelpFormatter().printHelp("java -jar lorvezo-1.0.jar", _options, true);
			System.exit(1);
		}
	}

	public String getSinsInputDir() {
		return _sinsInputDir;
	}

	public String getSinsSamplerInputDir() {
		return _sinsSamplerInputDir;
	}
}
