/*
 * Checks the arguments, builds a Root from the parsed XML file, renders it into a string buffer,
 * and writes that buffer as UTF-8 to the output path.
 */
package reportGenerator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import model.Root;
import model.XMLParsing;

/**
 * Command-line start: reads an XML results file and writes one HTML report.
 */
public class ReportGenerator {

	public enum Mode { AUTO, TCE }

	private static final String USAGE = "Usage: java -jar report-generator.jar <results.xml> <report.html> [AUTO|TCE]";

	public static void main(String[] args) throws IOException {
		Mode mode = Mode.AUTO;
		try {
			if (args.length > 2) {
				// Mode.valueOf is case-sensitive, so "auto" is rejected like any unknown name; the
				// rejected mode becomes null and falls into the usage check below.
				mode = Mode.valueOf(args[2]);
			}
		} catch (IllegalArgumentException e) {
			mode = null;
		}
		if (args.length < 2 || mode == null) {
			System.err.println(USAGE);
			// Status 2 marks bad arguments and status 1 a CError; neither path writes a file.
			System.exit(2);
		}
		try {
			StringBuilder sb = new StringBuilder();
			new Root(XMLParsing.getDocFromXMLFile(args[0])).doStoreAsHtml(sb, mode);
			// Writing happens after rendering has finished, so a CError thrown while rendering
			// leaves no partial report behind.
			Files.write(Paths.get(args[1]), sb.toString().getBytes(StandardCharsets.UTF_8));
		} catch (CError e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
