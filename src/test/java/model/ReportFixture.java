/*
 * Test helpers that build results XML as strings and render it through Root in AUTO mode, as main
 * does, without touching files. step builds one teststep, body wraps steps in a single suite and
 * test and renders them, and report renders any whole document.
 */
package model;

import reportGenerator.CError;
import reportGenerator.ReportGenerator;

/**
 * Builds small results documents and renders them as the program does.
 */
public class ReportFixture
{
    /** The whole report for a results document. */
    public static String report(String testsuites) throws CError
    {
        StringBuilder sb = new StringBuilder();
        new Root(XMLParsing.getDocFromXMLString(testsuites)).doStoreAsHtml(sb, ReportGenerator.Mode.AUTO);
        return sb.toString();
    }

    /** The report's body, for a suite "S" of ECU "E" holding one test "T" with these steps. */
    public static String body(int failedSteps, String... steps) throws CError
    {
        String html = report("<testsuites><testsuite name=\"S\" ecu=\"E\" failures=\"0\"><test name=\"T\" failedSteps=\""
                + failedSteps + "\">" + String.join("", steps) + "</test></testsuite></testsuites>");
        // Cutting at the first <body> keeps assertions from matching anything emitted before it.
        return html.substring(html.indexOf("<body>"));
    }

    /** A step "N" of the type; the rest are values as id and text pairs, or a failure message last. */
    public static String step(String type, String... values)
    {
        StringBuilder sb = new StringBuilder("<teststep name=\"N\">");
        // A null type omits the type value, so tests can cover steps that have none.
        if (type != null) { sb.append(value("type", type)); }
        // Walks id/text pairs, and the index + 1 bound stops before an unpaired last value. For
        // example, four values make two value elements, while five make two value elements plus a
        // failure.
        for (int index = 0; index + 1 < values.length; index += 2)
        {
            sb.append(value(values[index], values[index + 1]));
        }
        if (values.length % 2 == 1) { sb.append("<failure message=\"" + values[values.length - 1] + "\"/>"); }
        return sb.append("</teststep>").toString();
    }

    private static String value(String id, String text)
    {
        return "<value id=\"" + id + "\">" + text + "</value>";
    }
}
