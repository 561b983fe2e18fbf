/*
 * Renders one step of each type and checks the header row and cells each produces, in document
 * order. headers and cells build the exact HTML expected, and assertInOrder searches for each
 * fragment starting where the previous one was found, so sequence is checked along with presence.
 * Further tests cover linking a long response, a missing response, blanks made visible in
 * measurements, forbidden CAN ids and step failures.
 */
package model.genericTest.teststep;

import static model.ReportFixture.body;
import static model.ReportFixture.step;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TeststepTest
{
    // The header row: "Step" over colspan columns (none for ""), the type's own headers, then Timestamp and Result.
    private static String headers(String colspan, String... names)
    {
        // An empty colspan omits the attribute; for example, headers("2", "Request", "Response")
        // expects Step spanning two columns, then Request, Response, Timestamp and Result.
        return "stepheader\"" + (colspan.isEmpty() ? "" : " colspan=\"" + colspan + "\"") + ">Step</td><td class=\"cell stepheader\">"
                + String.join("</td><td class=\"cell stepheader\">", names)
                + "</td><td class=\"cell stepheader\">Timestamp</td><td class=\"cell stepheader\">Result</td>";
    }

    private static String cells(String... texts)
    {
        // Starts at the fixture's step name N and ends with an empty Timestamp cell, because
        // fixture steps carry no timestamp attribute.
        return ">N</td><td class=\"cell\">" + String.join("</td><td class=\"cell\">", texts) + "</td><td class=\"cell\"></td>";
    }

    private static void assertInOrder(String html, String... parts)
    {
        int from = 0;
        for (String part : parts)
        {
            // Searching from the previous match's start lets fragments overlap, but each one must
            // still begin at or after the one before it.
            from = html.indexOf(part, from);
            assertTrue(part, from >= 0);
        }
    }

    @Test
    public void everyTypeShowsItsHeaderAndCells() throws Exception
    {
        String html = body(0,
                step("HexService", "requestPDU", "22 F1", "criteria", "62 *", "customCriteria", "script", "responsePDU", "62 F1"),
                step("CheckTimings", "requestPDU", "10 03", "responsePDU", "50 03", "P2", "50", "P2_measured", "12"),
                step("Service", "service", "Svc", "request_A", "1", "response_B", "2"),
                step("Measurement", "service", "M", "request_A", "3", "expected_B", "4"),
                step("MonitorCan", "duration", "5 s", "mustOccur", "true", "monitoredCanIds", "{256, 1}", "foundCanIds", "{256}"),
                step("SkipCSFrames", "requestPDU", "36 01"),
                step("OmitFCFrame", "requestPDU", "36 02"),
                step("ConfirmDialog", "message", "m1"),
                step("YesNoDialog", "message", "m2"),
                step("CustomStep", "input", "i", "output", "o"),
                step("Wait", "duration", "5 ms"));

        String fixedText = "Expected: No CS Frames from ECU<br>Received: No CS Frames from ECU";
        // Only a change of type starts a new header, so ConfirmDialog and YesNoDialog share one
        // Message header over their two rows. PDU texts gain a leading $, and CAN ids print in
        // hex, so {256, 1} becomes $100, $1. The last fragment requires the final Wait step to end
        // the table with OK.
        assertInOrder(html,
                headers("2", "Request", "Response"),
                cells("$22 F1", "Expected: 62 *<br>Additional expectation procedure: script<br>Received: $62 F1"),
                headers("", "Request", "Response", "Timings"), cells("$10 03", "$50 03", "P2 required: 50<br>P2 measured: 12"),
                headers("", "Service", "Request", "Response"), cells("Svc", "A: 1", "Received B: 2"),
                headers("", "Service", "Request", "Response"), cells("M", "A: 3", "Expected B: 4"),
                headers("2", "Duration", "CAN-IDs"), cells("5 s", "Expected: $100, $1<br>Received: $100"),
                headers("2", "Request", "Response"), cells("$36 01", fixedText),
                headers("2", "Request", "Response"), cells("$36 02", fixedText),
                headers("3", "Message"), cells("m1"), cells("m2"),
                headers("2", "Input/Criteria", "Output"), cells("i", "o"),
                headers("3", "Duration"), cells("5 ms"), "OK</td>\n  </tr>\n</table>");
    }

    @Test
    public void hexServiceLinksALongResponseToItsWholeText() throws Exception
    {
        // 24 copies of AB joined by 23 spaces, plus the $, give 72 characters, more than the 63
        // kept in the cell.
        String response = "$" + String.join(" ", java.util.Collections.nCopies(24, "AB"));
        String html = body(0, step("HexService", "responsePDU", response.substring(1)));

        // The cell shows the first 63 characters plus an ellipsis, linked to an anchor named after
        // test and step as "T - N".
        assertTrue(html.contains("Received: <a href =\"#T - N\">" + response.substring(0, 63) + "...</a></td>"));
        // The full text appears under Complete Responses, broken after 64 characters: 64 on the
        // first line, then the remaining 8.
        assertInOrder(html, "Complete Responses", ">T - N</td>",
                "<hi id =\"T - N\">" + response.substring(0, 64) + "\n" + response.substring(64) + "\n</hi>");

        // "$62 F1" is well under the limit, so it is shown whole and no Complete Responses section
        // is produced.
        html = body(0, step("HexService", "responsePDU", "62 F1"));
        assertTrue(html.contains("Received: $62 F1</td>"));
        assertFalse(html.contains("Complete Responses"));
    }

    @Test
    public void checkTimingsWithoutResponseShowsDashes() throws Exception
    {
        // Without a responsePDU the Response cell shows ---, and Timings lists only P2 required
        // because P2_measured is absent.
        assertTrue(body(0, step("CheckTimings", "requestPDU", "10", "P2", "50")).contains(cells("$10", "---", "P2 required: 50")));
    }

    @Test
    public void measurementRevealsBlanksAndListsCriteriaFirst() throws Exception
    {
        String html = body(0, step("Measurement", "request_A", " 1\t", "response_B", "2", "criteria", "c",
                "expected_B", "3", "response_C", " "));

        // Each leading, trailing or tab blank shows as a middle dot, so " 1\t" becomes ·1· and " "
        // becomes ·. The criteria line comes first in the Response cell even though it follows
        // response_B among the values.
        assertTrue(html.contains(cells("A: \u00b71\u00b7", "Expected: c<br>Received B: 2<br>Expected B: 3<br>Received C: \u00b7")));
    }

    @Test
    public void monitorCanForbidsWhenNotMustOccur() throws Exception
    {
        String html = body(0, step("MonitorCan", "mustOccur", "false", "monitoredCanIds", "{16}", "foundCanIds", "{}"));

        // mustOccur false turns the expectation line into Forbidden, an empty found list reads
        // None, and 16 prints as $10.
        assertTrue(html.contains(">Forbidden: $10<br>Received: None</td>"));
    }

    @Test
    public void omitFCFrameFailureShowsDashesAndTheFailure() throws Exception
    {
        String html = body(1, step("OmitFCFrame", "requestPDU", "36", "no FC frame"));

        // A failed OmitFCFrame shows --- instead of its fixed text and marks its Result Failed. It
        // also puts the failure message in a row spanning five columns.
        assertInOrder(html, cells("$36", "---"), "class=\"sidecell nok\" align=\"center\">Failed</td>",
                "nok\" align=\"center\" colspan=\"5\">no FC frame</td>");
    }
}
