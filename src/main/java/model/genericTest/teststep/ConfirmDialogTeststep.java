/*
 * Confirm dialog step, rendered like a generic step with one cell per value under Step and Message
 * headers.
 */
package model.genericTest.teststep;

import org.w3c.dom.Element;

public class ConfirmDialogTeststep extends GenericTeststep
{
    public ConfirmDialogTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Message"};
    }

}
