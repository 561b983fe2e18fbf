/*
 * Renders a CAN monitoring step. The must-occur and monitored-ID values are kept, and the
 * found-IDs value is shown as a summary of expected or forbidden IDs against received ones. Other
 * values become cells directly. Any CAN-ID list has its braces removed and its decimal entries
 * rewritten as $-prefixed hex.
 */
package model.genericTest.teststep;

import model.Html;

import org.w3c.dom.Element;

public class MonitorCANTeststep extends AbstractTeststep
{
    public MonitorCANTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Duration", "CAN-IDs" };
    }

    private boolean m_mustoccur = false;
    private String  m_canids    = "";

    @Override
    protected void handleValue(StringBuilder output, TeststepValue value, String testname)
    {
        String valText = value.getText();
        if (value.isCanIds())
        {
            // For example, "{256, 1536}" becomes "$100, $600". Entries that are not decimal
            // integers are kept as written.
            String[] canIds = valText.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
            valText = "";
            for(String canId : canIds)
            {
                if (!valText.isEmpty()) { valText += ", "; }
                try
                {
                    canId = "$" + Integer.toHexString(Integer.parseInt(canId.trim()));
                }
                catch (NumberFormatException nfE)
                {
                    // Handling not necessary (what you see is what you get...)
                }
                valText += canId;
            }
        }

        if (value.isMustOccur())
        {
            String tmp = valText.toLowerCase().trim();
            // Only "true" or "1", in any case and with surrounding spaces, sets must-occur.
            m_mustoccur = tmp.equals("true") || tmp.equals("1");
        }
        else if (value.isMonitoredCanIds())
        {
            m_canids = valText;
        }
        else
        {
            // This uses the must-occur and monitored-ID values seen so far, so those must come
            // earlier among the values. An empty list shows as None.
            if (value.isFoundCanIds())
            {
                String foundCanIds =
                        ( (m_mustoccur) ? "Expected: " : "Forbidden: ")
                        + ((m_canids.isEmpty()) ? "None" : m_canids)
                        + "<br>Received: "
                        + ((valText.isEmpty()) ? "None" : valText);
                valText = foundCanIds;
            }

            Html.addEntryCell(output, valText, null, 1, null);
        }
    }

    @Override
    protected void postValueLoop(StringBuilder output, String failure)
    {
        // nothing to do
    }

}
