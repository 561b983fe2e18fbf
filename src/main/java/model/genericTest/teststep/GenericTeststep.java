/*
 * Fallback step renderer: each value becomes one cell as it is, and nothing is added after the
 * loop. The dialog and custom steps reuse it and change only the headers.
 */
package model.genericTest.teststep;

import model.Html;

import org.w3c.dom.Element;

public class GenericTeststep extends AbstractTeststep
{

    public GenericTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step"};
    }

    @Override
    protected void handleValue(StringBuilder output, TeststepValue value, String testname)
    {
        Html.addEntryCell(output, value.getText(), null, 1, null);
    }

    @Override
    protected void postValueLoop(StringBuilder output, String failure)
    {
        // nop
    }

}
