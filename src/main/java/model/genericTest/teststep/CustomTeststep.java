/*
 * Custom step, rendered like a generic step with one cell per value under Step, Input/Criteria and
 * Output headers.
 */
package model.genericTest.teststep;

import org.w3c.dom.Element;

public class CustomTeststep extends GenericTeststep
{
    public CustomTeststep(Element element)
    {
        super(element);
    }

    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Input/Criteria", "Output"};
    }

}
