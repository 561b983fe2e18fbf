/*
 * Renders a measurement step. Requests, criteria, expected values and received values are buffered
 * during the loop and written as one Request cell and one Response cell in postValueLoop. Values
 * of no known kind become cells immediately. Leading and trailing whitespace in the values is made
 * visible with middle dots.
 */
package model.genericTest.teststep;

import java.util.ArrayList;
import java.util.List;

import model.Html;

import org.w3c.dom.Element;

public class MeasurementTeststep extends AbstractTeststep
{
    public MeasurementTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Service", "Request", "Response" };
    }

    private List<String[]>  m_requests  = new ArrayList<String[]>();
    private List<String[]>  m_responses = new ArrayList<String[]>();
    private String          m_criteria  = null;
    private String          m_customcrit= null;

    /**
     * Replaces each character at or below 0x20 at either end with a middle dot and leaves inner
     * ones alone. For example, "  ab " becomes "··ab·". An all-blank string becomes all dots.
     */
    private String revealSpacesAtStartAndEnd(String value)
    {

        char[] chars = value.toCharArray();
        int pos = 0;
        for(; pos < chars.length && chars[pos] <= 0x20; pos++)
        {
            chars[pos] = '\u00b7'; // MIDDLE DOT
        }
        for(pos = chars.length-1; pos >= 0 && chars[pos] <= 0x20; pos--)
        {
            chars[pos] = '\u00b7'; // MIDDLE DOT
        }
        value = new String(chars);
        return value;
    }


    @Override
    protected void handleValue(StringBuilder output, TeststepValue value, String testname)
    {
        String valText = value.getText();

        String request = value.isRequest();
        if (request != null)
        {
            // A non-null label from isRequest marks a request, which is stored as {label, text}.
            m_requests.add(new String[] {request, revealSpacesAtStartAndEnd(valText)});
            return;
        }
        if(value.isCriteria())
        {
            m_criteria = valText;
            return;
        }
        if(value.isCustomCriteria())
        {
            m_customcrit = valText;
            return;
        }
        String response = value.isResponse();
        if (response != null)
        {
            // Received and expected entries share one list, so they print in document order after
            // the criteria.
            m_responses.add(new String[] {RECEIVED, response, revealSpacesAtStartAndEnd(valText)});
            return;
        }
        String expected = value.isExpected();
        if (expected != null)
        {
            m_responses.add(new String[] {EXPECTED, expected, revealSpacesAtStartAndEnd(valText)});
            return;
        }
        //unknown
        Html.addEntryCell(output, valText, null, 1, null);
    }

    @Override
    protected void postValueLoop(StringBuilder output, String failure)
    {
        String txt = "";
        for(String[] request : m_requests)
        {
            if (!txt.isEmpty()) { txt += "<br>"; }
            txt += request[0] +  ": " + request[1];
        }
        // The Request cell is written even when empty, which keeps the Response cell in its
        // column.
        Html.addEntryCell(output, txt, null, 1, null);
        txt = "";
        if (m_criteria != null) { txt += EXPECTED + ": "+ m_criteria; }
        if (m_customcrit != null)     {
            if (!txt.isEmpty()) { txt += "<br>";}
            txt += CUSTOM_EXPECTED + ": "+ m_customcrit;
        }
        for(String[] response : m_responses)
        {
            if (!txt.isEmpty()) { txt += "<br>"; }
            txt += response[0] + " " + response[1] + ": " + response[2];
        }
        Html.addEntryCell(output, txt, null, 1, null);
    }

}
