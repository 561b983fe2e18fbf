/*
 * Passes the step element unchanged to OmitFCFrame and overrides nothing, so its output matches
 * that type's.
 */
package model.genericTest.teststep;

import org.w3c.dom.Element;

/**
 * Rendered as OmitFCFrame: the request PDUs, then fixed text in the Response column.
 */
public class SkipCSFrames extends OmitFCFrame
{
    public SkipCSFrames(Element element)
    {
        super(element);
    }

}
