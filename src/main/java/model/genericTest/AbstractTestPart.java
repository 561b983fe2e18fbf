/*
 * Common base for the report's XML nodes: suite list, suite, test and step. The constructor reads
 * the element's attributes once and hands them to parseAttributes, which subclasses override to
 * fill their fields. addTextLine writes a one-line text row into the HTML table.
 */
package model.genericTest;

import java.util.LinkedHashMap;

import model.Html;
import model.XMLParsing;

import org.w3c.dom.Element;

/**
 * Part of
 * - testsuites
 * - testsuite
 * - test
 * - teststep
 *
 */
public abstract class AbstractTestPart
{
    protected AbstractTestPart m_parent;

    public static final String OK_TXT = "OK";
    public static final String FAILED_TXT = "Failed";
    public static final String SKIPPED_TXT = "Skipped";

    public AbstractTestPart(Element element)
    {
        LinkedHashMap<String, String> attributes = XMLParsing.getAttributesFromElement(element);
        // This runs inside the super constructor, before subclass field initializers. Fields
        // filled by parseAttributes must therefore not have initializers, or those initializers
        // would overwrite them.
        parseAttributes(attributes);
    }

    protected void parseAttributes(LinkedHashMap<String, String> attributes)
    {
        // to be overwritten
    }

    /**
     * The text cell spans colspan-1 columns. For example, colspan 6 with withEmptyCell gives an
     * empty cell plus a cell spanning 5.
     */
    public static void addTextLine(StringBuilder builder, String text, String cssClass, int colspan, boolean addStrut, boolean withEmptyCell)
    {
        if (addStrut) { Html.addVerticalStrutInTable(builder); }
        Html.openEntryLine(builder);
        if (withEmptyCell) { Html.addEmptyCell(builder); }
        Html.addEntryCell(builder, text, cssClass, colspan-1, null);
        Html.closeEntryLine(builder);
    }

}
