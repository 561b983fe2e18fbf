/*
 * Renders a timing-check step. PDU values become cells directly. All other values are treated as
 * timings keyed by their ID and paired as required and measured. postValueLoop adds a placeholder
 * cell when no response PDU was seen, then one cell listing every timing in first-seen order.
 */
package model.genericTest.teststep;

import java.util.LinkedHashMap;

import model.Html;

import org.w3c.dom.Element;

public class CheckTimingsTeststep extends AbstractTeststep
{
    public CheckTimingsTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Request", "Response", "Timings"};
    }

    /**
     * Maps a measurement ID to {required, measured}, and either slot may stay null. This
     * initializer runs after parseAttributes, which is harmless because only handleValue fills the
     * map.
     */
    private LinkedHashMap<String, String[]> m_timings = new LinkedHashMap<String, String[]>();
    private boolean                         m_responseFound = false;

    @Override
    protected void handleValue(StringBuilder output, TeststepValue value, String testname)
    {
        String valText = value.getText();
        if (value.isPDU())
        {
            String pdu = "$" + valText;
            if (value.isResponsePdu())
            {
                m_responseFound = true;
            }
            Html.addEntryCell(output, pdu, null, 1, null);
        }
        else
        {
            String measurementID = value.getID();
            int index = 0;
            // An ID ending in _measured fills slot 1 under the stripped ID. For example,
            // "P2_measured" fills slot 1 of "P2", while "P2" fills slot 0.
            if (measurementID.endsWith("_measured"))
            {
                measurementID = measurementID.substring(0, measurementID.length()-"_measured".length());
                index = 1;
            }
            String[] timings;
            if (!m_timings.containsKey(measurementID))
            {
                timings = new String[2];
                m_timings.put(measurementID, timings);
            }
            timings = m_timings.get(measurementID);
            timings[index] = valText;
            m_timings.put(measurementID, timings);

        }
    }

    @Override
    protected void postValueLoop(StringBuilder output, String failure)
    {
        if (!m_responseFound)
        {
            // This keeps the Response column filled when no response PDU was among the values.
            Html.addEntryCell(output, "---", null, 1, null);
        }
        String responseStr = "";
        for(String timingID : m_timings.keySet())
        {
            String[] timings = m_timings.get(timingID);
            for(int index=0; index<2; index++)
            {
                String value = timings[index];
                if (value != null)
                {
                    // For example, P2 with both slots set yields "P2 required: 50<br>P2 measured:
                    // 12".
                    if (!responseStr.isEmpty()) responseStr += "<br>";
                    if (index == 0)
                    {
                        responseStr += timingID + " required: " + value;
                    }
                    else if (index == 1)
                    {
                        responseStr += timingID + " measured: " + value;
                    }

                }
            }
        }
        Html.addEntryCell(output, responseStr, null, 1, null);
    }

}
