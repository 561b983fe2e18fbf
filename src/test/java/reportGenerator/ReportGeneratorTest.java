/*
 * Runs the command-line entry point end to end. The success test calls main in-process on a
 * temporary results file and checks the written report. The failure test starts a separate JVM for
 * each bad input, because main calls System.exit, and checks the last stderr line, a nonzero
 * status and that no report file appears.
 */
package reportGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportGeneratorTest {

	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private String write(String name, String text) throws Exception {
		// TemporaryFolder removes the file after each test, and newFile throws if the name already
		// exists in that test's folder.
		File file = m_folder.newFile(name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	@Test
	public void writesTheReportOfAResultsFile() throws Exception {
		String xml = write("results.xml", "<testsuites username=\"ann\" project=\"P1\" Date=\"2026-01-02\" Time=\"08:00\">"
				+ "<testsuite name=\"Suite A\" ecu=\"ECU1\" failures=\"1\">"
				+ "<test name=\"Test A\" failedSteps=\"1\"><teststep name=\"Step A\" timestamp=\"t1\">"
				+ "<value id=\"type\">Wait</value><value id=\"duration\">5 ms</value><failure message=\"too slow\"/></teststep></test>"
				+ "<test name=\"Test B\" failedSteps=\"0\"/></testsuite></testsuites>");
		String out = m_folder.getRoot() + "/report.html";

		// Only the success path runs in-process, since the failure paths end in System.exit, which
		// would stop the test JVM.
		ReportGenerator.main(new String[] { xml, out });

		String html = new String(Files.readAllBytes(Paths.get(out)), StandardCharsets.UTF_8);
		assertTrue(html.contains(">ann</td>") && html.contains(">P1</td>") && html.contains(">08:00 2026-01-02</td>"));
		assertTrue(html.contains(">Ecus</td><td class=\"cell\" width=\"250\">ECU1</td>"));
		// Test A has one failed step and Test B none, so each total is 1.
		assertTrue(html.matches("(?s).*Result: OK</td><td[^>]*>1</td>.*Result: Failed</td><td[^>]*>1</td>.*"));
		assertTrue(html.contains("Suite A (ECU1)</th><th width=\"10%\" class=\"nok\">Failed</th>"));
		assertTrue(html.contains("Test A</th><th width=\"10%\" class=\"nok\">Failed</th>"));
		assertTrue(html.contains("Test B</th><th width=\"10%\" class=\"ok\">OK</th>"));
		// The Wait step's row shows its duration followed by the timestamp attribute.
		assertTrue(html.contains(">Step A</td><td class=\"cell\">5 ms</td><td class=\"cell\">t1</td>"));
		assertTrue(html.endsWith("</body>\n</html>"));
	}

	@Test
	public void badInputOrModeEndsWithAMessageAndNoReport() throws Exception {
		String bad = write("bad.xml", "<testsuites><testsuite");
		String good = write("good.xml", "<testsuites/>");
		String out = m_folder.getRoot() + "/report.html";

		// A truncated document and a missing file each end with an exception description as the
		// last stderr line.
		assertEquals("org.xml.sax.SAXParseException: XML document structures must start and end within the same entity.",
				run(bad, out));
		assertTrue(run(m_folder.getRoot() + "/missing.xml", out).startsWith("java.io.FileNotFoundException: "));
		// An unknown mode and a missing output argument both end in the usage check.
		assertTrue(run(good, out, "PDF").startsWith("Usage: "));
		assertTrue(run(good).startsWith("Usage: "));
		// None of the four runs may leave a file at the shared output path.
		assertFalse(new File(out).exists());
	}

	// Runs the program as its users do and returns the last line it printed on stderr; it must fail.
	private String run(String... args) throws Exception {
		String[] command = new String[args.length + 4];
		// Uses the java launcher of the running JVM, so the child process runs on the same Java.
		command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		command[1] = "-cp";
		// The classpath is the location that ReportGenerator's compiled class was loaded from,
		// which the child needs to find the program.
		command[2] = new File(ReportGenerator.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		command[3] = ReportGenerator.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).start();
		String last = "";
		// Reads stderr to its end before waiting, so a child that fills the pipe cannot block, and
		// keeps only the last line.
		try (Scanner scanner = new Scanner(process.getErrorStream(), "UTF-8")) {
			while (scanner.hasNextLine()) {
				last = scanner.nextLine();
			}
		}
		// Every call here expects failure, so a zero exit status fails the test.
		assertNotEquals(0, process.waitFor());
		return last;
	}
}
