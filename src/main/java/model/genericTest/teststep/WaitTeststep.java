/*
 * Keeps GenericTeststep's rendering and changes only the column titles.
 */
package model.genericTest.teststep;

import org.w3c.dom.Element;

/**
 * Generic rendering: each remaining value becomes one cell under Duration.
 */
public class WaitTeststep extends GenericTeststep
{
    public WaitTeststep(Element element)
    {
        super(element);
    }

    /**
     * With Step first, the single value column is titled Duration; the tests expect Step to span
     * three columns for this type.
     */
    @Override
    public String[] getTypeColumnHeaders_()
    {
        return new String[] { "Step", "Duration"};
    }

}
