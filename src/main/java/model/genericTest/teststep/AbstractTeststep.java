/*
 * Base of all test step kinds. A step is a list of value children plus an optional failure
 * message, and its kind comes from the value marked as type. createTeststep picks a subclass from
 * that type, and the constructor collects the values and the hidden flag.
 * doStoreAsHtmlTCE_Teststep writes one table row: it passes each value to the subclass's
 * handleValue, calls postValueLoop, then appends the timestamp and result cells.
 * getTypeColumnHeaders extends the subclass headers with Timestamp and Result, so header rows and
 * data rows line up.
 */
package model.genericTest.teststep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.Html;
import model.XMLParsing;
import model.genericTest.AbstractTestPart;

import org.w3c.dom.Element;

public abstract class AbstractTeststep extends AbstractTestPart
{
    private String             m_name;

    private List<TeststepValue> m_values;

    protected String              m_timestamp;
    private String              m_fail;

    private boolean m_isHiddenInHtml = false;

    protected static final String EXPECTED = "Expected";
    protected static final String CUSTOM_EXPECTED = "Additional expectation procedure";
    protected static final String RECEIVED = "Received";

    // Factory method
    public static AbstractTeststep createTeststep(Element element)
    {
        // The values are parsed here only to find the type. If several type values exist, the last
        // one wins. The chosen subclass constructor parses the values again.
        AbstractTeststep ret = null;
        String type = null;
        ArrayList<Element> values = XMLParsing.getSubElements(element, "value");
        for (Element value : values)
        {
            TeststepValue val = new TeststepValue(value);
            if (val.isType()) { type = val.getText(); }
        }
        if (type != null)
        {
            if ("HexService".equals(type))                 { ret = new HexServiceTeststep(element); }
            else if ("CheckTimings".equals(type))          { ret = new CheckTimingsTeststep(element); }
            else if ("Service".equals(type))               { ret = new ServiceTeststep(element); }
            else if ("Measurement".equals(type))           { ret = new MeasurementTeststep(element); }
            else if ("MonitorCan".equals(type))            { ret = new MonitorCANTeststep(element); }
            else if ("SkipCSFrames".equals(type))          { ret = new SkipCSFrames(element); }
            else if ("OmitFCFrame".equals(type))           { ret = new OmitFCFrame(element); }
            else if ("ConfirmDialog".equals(type))         { ret = new ConfirmDialogTeststep(element); }
            else if ("YesNoDialog".equals(type))           { ret = new YesNoDialogTeststep(element); }
            else if ("CustomStep".equals(type))            { ret = new CustomTeststep(element); }
            else if ("Wait".equals(type))                  { ret = new WaitTeststep(element); }
        }
        // Unknown or missing types fall back to GenericTeststep, so the result is never null.
        return ret != null ? ret : new GenericTeststep(element);
    }

    protected AbstractTeststep(Element element)
    {
        super(element);

        m_values = new ArrayList<TeststepValue>();
        ArrayList<Element> values = XMLParsing.getSubElements(element, "value");
        for (Element value : values)
        {
            TeststepValue val = new TeststepValue(value);
            m_values.add(val);
            if (val.isHidden())
            {
                // A later hidden value overrides an earlier one. Any text other than "true"
                // (ignoring case) leaves the step visible.
                m_isHiddenInHtml = Boolean.parseBoolean(val.getText());
            }
        }
        Element failureElement = XMLParsing.getSubElement(element, "failure");
        if (failureElement != null)
        {
            // A non-null m_fail makes the result cell read Failed and adds a message row below the
            // step.
            m_fail = failureElement.getAttribute("message");
        }
    }

    public LinkedHashMap<String, String> getShortenedResponses()
    {
        // By default a step has no shortened responses, and each call returns a new empty map.
        return new LinkedHashMap<String, String>();
    }

    @Override
    protected void parseAttributes(LinkedHashMap<String, String> attributes)
    {
        // remove is used rather than get, so the base method sees only the remaining attributes.
        m_name      = attributes.remove("name");
        m_timestamp = attributes.remove("timestamp");
        super.parseAttributes(attributes);
    }

    protected abstract String[] getTypeColumnHeaders_();

    public String[] getTypeColumnHeaders()
    {
        String[] tmp = getTypeColumnHeaders_();
        // Two slots are added. For example, {Step, Request, Response} becomes {Step, Request,
        // Response, Timestamp, Result}.
        String[] ret = new String[tmp.length+2];
        for(int columnIdx = 0; columnIdx<tmp.length; columnIdx++)
        {
            ret[columnIdx] = tmp[columnIdx];
        }
        ret[tmp.length]  ="Timestamp";
        ret[tmp.length+1]="Result";

        return ret;
    }

    public void doStoreAsHtmlTCE_TeststepHeader(StringBuilder output, int maxColumns)
    {
        Html.openEntryLine(output);

        String[] columnHeaders = getTypeColumnHeaders();
        Html.addEmptyCell(output);
        // The first header takes the leftover width so that the row fills maxColumns together with
        // the empty cell. For example, maxColumns 6 with 3 headers gives 1 + 4 + 1 = 6.
        Html.addEntryCell(output, columnHeaders[0], "stepheader", maxColumns-columnHeaders.length, null);
        for(int index=1; index<columnHeaders.length; index++)
        {
            Html.addEntryCell(output, columnHeaders[index], "stepheader", 1, null);
        }

        Html.closeEntryLine(output);
    }

    public void doStoreAsHtmlTCE_Teststep(StringBuilder output, int maxColumns, String testname)
    {
        Html.openEntryLine(output);

        // The label accumulates test name, step name, step ID and service text, for example "T1 -
        // read - 22". It is passed to handleValue, where HexServiceTeststep uses it as a key.
        String teststepname = testname;
        if (m_name != null)
        {
            String[] columnHeaders = getTypeColumnHeaders();
            Html.addEmptyCell(output);
            Html.addEntryCell(output, m_name, null, maxColumns-columnHeaders.length, null);
            teststepname+= " - " + m_name;
        }
        for(TeststepValue value : m_values)
        {
            // Type and hidden values control the step and are never shown as cells.
            if (value.isType()) {                        continue; }
            if (value.isHidden())                        { continue; }
            if (value.isStepID())
            {
                String[] columnHeaders = getTypeColumnHeaders();
                Html.addEmptyCell(output);
                Html.addEntryCell(output, value.getText(), null, maxColumns-columnHeaders.length, null);
                teststepname+= " - " + value.getText();
                continue;
            }
            if (value.isService())  { teststepname+= " - " + value.getText(); }
            // A timestamp value overrides the timestamp attribute and produces no cell of its own.
            if (value.isTimestamp()) { m_timestamp = value.getText(); continue; }

            // The subclass decides whether this value adds a cell now or is buffered for
            // postValueLoop.
            handleValue(output, value, teststepname);

        }

        String failure = m_fail;

        postValueLoop(output, failure);

        // Force time stamp in any case!
        String timestamp = (m_timestamp == null) ? "" : m_timestamp;
        Html.addEntryCell(output, timestamp, null, 1, null);

        // Step result
        if (failure == null) {
            Html.addEntryCell(output, OK_TXT, "ok", 1, null);
        } else  {
            Html.addEntryCell(output, FAILED_TXT, "nok", 1, null);
        }

        Html.closeEntryLine(output);
        if (failure != null) {
            // The failure message goes on its own full-width row below the step's row.
            addTextLine(output, failure, "nok", maxColumns, false, true);
        }
    }

    /**
     * Called once per remaining value, in document order. testname is the accumulated step label.
     */
    protected abstract void handleValue(StringBuilder output, TeststepValue value, String testname);

    /**
     * Called once after all values and before the timestamp and result cells. failure is the
     * step's message, or null.
     */
    protected abstract void postValueLoop(StringBuilder output, String failure);

    /**
     * Returns the text of the first type value, or null when the step has none.
     */
    public String getTeststepType()
    {
        String ret = null;
        for(TeststepValue value : m_values)
        {
            if (value.isType())
            {
                ret = value.getText();
                break;
            }
        }
        return ret;
    }

    public boolean isHiddenInHtml() { return m_isHiddenInHtml; }


}
