/*
 * Renders a step that omits flow-control frames. Each value becomes a cell, with PDUs given a $
 * prefix. The Response cell is a fixed text stating that no CS frames came from the ECU on
 * success, or a placeholder on failure.
 */
package model.genericTest.teststep;

import model.Html;

import org.w3c.dom.Element;

public class OmitFCFrame extends AbstractTeststep
{
    public OmitFCFrame(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Request", "Response" };
    }

    @Override
    protected void handleValue(StringBuilder output, TeststepValue value, String testname)
    {
        String valText = value.getText();
        if (value.isPDU()) { valText = "$" + valText; }
        Html.addEntryCell(output, valText, null, 1, null);
    }


    @Override
    protected void postValueLoop(StringBuilder output, String failure)
    {
        // On failure, the message itself is printed on its own row by the base class after this
        // cell.
        if (failure == null)
        {
            String responseStr = EXPECTED + ": No CS Frames from ECU"
                    + "<br>" + RECEIVED + ": No CS Frames from ECU";
            Html.addEntryCell(output, responseStr, null, 1, null);
        }
        else
        {
            Html.addEntryCell(output, "---", null, 1, null);
        }
    }

}
