/*
 * Renders a raw hex service step. Criteria, custom criteria and response PDU are held back and
 * joined into one Response cell after the loop, while other values become cells as they arrive.
 * Response PDUs longer than 64 characters are shortened in the cell, and the full text is kept in
 * a map under the step label for getShortenedResponses.
 */
package model.genericTest.teststep;

import java.util.LinkedHashMap;

import model.Html;

import org.w3c.dom.Element;

public class HexServiceTeststep extends AbstractTeststep
{
    private String m_crit;
    private String m_customcrit;
    private String m_responsepdu;

    public HexServiceTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Request", "Response" };
    }

    private LinkedHashMap<String, String> m_responseMap = new LinkedHashMap<String, String>();

    @Override
    protected void handleValue(StringBuilder output, TeststepValue value, String testname)
    {
        String valText = value.getText();
        // The $ prefix is added before the length check, so it counts toward the 64 characters.
        if (value.isPDU()) { valText = "$" + valText; }

        if (value.isCriteria())
        {
            m_crit = valText;
        }
        else if (value.isCustomCriteria())
        {
            m_customcrit = valText;
        }
        else if (value.isResponsePdu())
        {
            if (valText.length() > 64)
            {
                m_responseMap.put(testname, valText);
                // The cell shows the first 63 characters plus "...", wrapped in a link named by
                // the step label.
                String tmp = valText.substring(0, 64-1) + "...";
                tmp = Html.addHyperLink(testname) + tmp;
                tmp += Html.closeHyperLink();
                valText = tmp;
            }
            m_responsepdu = valText;
        }
        else
        {
            Html.addEntryCell(output, valText, null, 1, null);
        }
    }

    @Override
    protected void postValueLoop(StringBuilder output, String failure)
    {
        String responseStr = "";
        if (m_crit != null)          { responseStr = EXPECTED + ": " + m_crit + "<br>"; }
        if (m_customcrit != null)    { responseStr += CUSTOM_EXPECTED+ ": " + m_customcrit + "<br>"; }
        if (m_responsepdu != null)   { responseStr += RECEIVED + ": " + m_responsepdu + "<br>"; }
        // Drops the trailing "<br>" (4 characters) left after the last part.
        if (!responseStr.isEmpty())  { responseStr = responseStr.substring(0, responseStr.length() - 4); }
        Html.addEntryCell(output, responseStr, null, 1, null);
    }

    @Override
    public LinkedHashMap<String, String> getShortenedResponses()
    {
        return m_responseMap;
    }


}
