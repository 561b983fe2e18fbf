/*
 * Passes its element to ConfirmDialogTeststep unchanged, so consecutive confirm and yes/no steps
 * sit under one Message header.
 */
package model.genericTest.teststep;

import org.w3c.dom.Element;

/**
 * Rendered as ConfirmDialogTeststep, and shares its header row.
 */
public class YesNoDialogTeststep extends ConfirmDialogTeststep
{
    public YesNoDialogTeststep(Element element)
    {
        super(element);
    }

}
