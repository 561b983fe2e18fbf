/*
 * Renders whole tests through ReportFixture and checks how consecutive steps are grouped under
 * headers. It also checks that hidden steps are left out, how suite failure messages appear, and
 * how failed step counts are worded.
 */
package model.genericTest;

import static model.ReportFixture.body;
import static model.ReportFixture.report;
import static model.ReportFixture.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TestFlowTest
{
    private static int count(String html, String part)
    {
        // Counts occurrences: quoting makes the part literal, and the −1 limit keeps trailing
        // empty pieces so that an occurrence at the end is counted.
        return html.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void stepsOfOneTypeShareAHeaderAndHiddenOnesAreLeftOut() throws Exception
    {
        String html = body(1,
                step("Wait", "hidden", "true", "duration", "hidden wait"),
                step("Wait", "duration", "1 ms"),
                step("Wait", "duration", "2 ms"),
                step("ConfirmDialog", "message", "m1"),
                step("YesNoDialog", "message", "m2"),
                step("Unknown", "message", "m3"),
                step(null, "message", "m4"));

        assertFalse(html.contains("hidden wait"));
        // The two visible Wait steps in a row produce one Duration header, and the hidden first
        // step adds no row at all.
        assertEquals(1, count(html, "stepheader\">Duration</td>"));
        // ConfirmDialog and YesNoDialog share one Message header, so the second step adds no
        // header of its own.
        assertEquals(1, count(html, "stepheader\">Message</td>"));
        // An unknown and a missing type each get the generic header: Step, Timestamp, Result.
        assertEquals(2, count(html, "stepheader\" colspan=\"2\">Step</td><td class=\"cell stepheader\">Timestamp</td>"));
        assertTrue(html.contains(">m3</td>") && html.contains(">m4</td>"));
        assertTrue(html.contains(">Failed 1 step</td>"));
        // The wording comes from the failedSteps attribute, not from failure elements: 1 gives
        // "step" and 3 gives "steps".
        assertTrue(body(3, step("Wait")).contains(">Failed 3 steps</td>"));
    }

    @Test
    public void failedSuiteShowsItsFailureMessage() throws Exception
    {
        String html = report("<testsuites><testsuite name=\"S\" failures=\"1\"><test name=\"T\"/>"
                + "<failure message=\"suite broke\"/></testsuite></testsuites>");

        // This suite has no ecu attribute, so its header shows the bare name without an ECU in
        // parentheses.
        assertTrue(html.contains(">S</th><th width=\"10%\" class=\"nok\">Failed</th>"));
        assertTrue(html.contains("<td class=\"sidecell nok\" align=\"center\" colspan=\"2\">suite broke</td>"));
    }
}
