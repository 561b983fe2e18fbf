/*
 * Renders small suite lists and checks the chart script's data points and the report's overall OK
 * and Failed totals. suite builds one suite with the given ECU, failure count and number of empty
 * tests.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RootTest {

	private static String suite(String ecu, int failures, int tests) {
		String xml = "<testsuite name=\"S\" ecu=\"" + ecu + "\" failures=\"" + failures + "\">";
		for (int index = 0; index < tests; index++) {
			xml += "<test name=\"T\"/>";
		}
		return xml + "</testsuite>";
	}

	@Test
	public void chartHasOneColumnPerEcuAndItsScripts() throws Exception {
		// E1 has 2 + 1 tests with 1 failure over two suites, E2 1 test without.
		String html = ReportFixture.report("<testsuites>" + suite("E1", 1, 2) + suite("E2", 0, 1) + suite("E1", 0, 1)
				+ "</testsuites>");

		assertTrue(html.contains("name: \"positive tests\",\n"));
		// Positive points are tests minus failures per ECU, summed across suites: E1 gets (2 − 1)
		// + (1 − 0) = 2 and E2 gets 1. ECUs appear in the order they are first seen.
		assertTrue(html.contains("dataPoints: [\n{y: 2, label: \"E1\"},\n{y: 1, label: \"E2\"}\n]\n},\n"
				+ "{\ntype: \"stackedColumn\",\nname: \"negative tests\",\n"));
		assertTrue(html.contains("dataPoints: [\n{y: 1, label: \"E1\"},\n{y: 0, label: \"E2\"}\n]\n}\n]\n});\n"));
		assertTrue(html.contains("<td id=\"chartContainer\""));
		for (String function : new String[] { "isIE()", "onItemClick(e)", "updateDynamicData(chart)", "setChartContainerStyle()" }) {
			assertTrue(function, html.contains("\nfunction " + function + " {\n"));
		}
		// Split pieces minus one is the number of occurrences; the −1 limit keeps a trailing empty
		// piece so that a match at the very end still counts.
		assertEquals(2, html.split("window.CanvasJS = CanvasJS;", -1).length - 1);
	}

	@Test
	public void moreFailuresThanTestsCountNoOk() throws Exception {
		String html = ReportFixture.report("<testsuites>" + suite("E1", 5, 3) + "</testsuites>");

		// With three tests and five failures, the positive count is clamped at 0 instead of −2,
		// while the negative count keeps all 5.
		assertTrue(html.contains("{y: 0, label: \"E1\"}\n]\n},\n"));
		assertTrue(html.contains("{y: 5, label: \"E1\"}\n]\n}\n]"));
		assertTrue(html.matches("(?s).*Result: OK</td><td[^>]*>0</td>.*Result: Failed</td><td[^>]*>5</td>.*"));
	}
}
