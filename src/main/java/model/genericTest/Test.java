/*
 * Models one test from the report XML. The constructor turns each teststep child into a step
 * object through the factory, and parseAttributes reads the name and the failed-step count.
 * doStoreAsHtmlTCE_Test renders the test as an HTML group. It first scans the visible steps for
 * the widest column layout, then writes a header row whenever the step type changes, one row per
 * step, and finally a failure summary.
 */
package model.genericTest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.Html;
import model.XMLParsing;
import model.genericTest.teststep.AbstractTeststep;

import org.w3c.dom.Element;

public class Test extends AbstractTestPart
{
    private String m_name;
    private int    m_failedSteps;

    private List<AbstractTeststep> m_teststeps;

    public Test(Element element)
    {
        super(element);

        m_teststeps = new ArrayList<AbstractTeststep>();

        ArrayList<Element> teststeps = XMLParsing.getSubElements(element, "teststep");
        for (Element teststep : teststeps)
        {
            AbstractTeststep teststepObj = AbstractTeststep.createTeststep(teststep);
            m_teststeps.add(teststepObj);
        }
    }

    public List<AbstractTeststep> getTeststeps()
    {
        return m_teststeps;
    }

    @Override
    protected void parseAttributes(LinkedHashMap<String, String> attributes)
    {
        m_name = attributes.get("name");
        String value = attributes.get("failedSteps");
        // When the attribute is absent, m_failedSteps stays 0 and the test counts as successful. A
        // non-numeric value throws NumberFormatException.
        if (value != null) { m_failedSteps = Integer.parseInt(value); }
    }

    public void doStoreAsHtmlTCE_Test(StringBuilder output, boolean addStrut)
    {
        String testname = m_name;
        if (testname == null) testname = "?";

        // The width starts at 2 and grows to the largest header count among visible steps. The
        // group spans one more column for the leading empty cell. For example, HexService has 3
        // type headers plus Timestamp and Result, which gives 5 and a group colspan of 6.
        int maxColumns = 2;
        for (AbstractTeststep teststep : m_teststeps)
        {
            if (teststep.isHiddenInHtml()) { continue; }
            int stepColumns = teststep.getTypeColumnHeaders().length;
            if (stepColumns > maxColumns) { maxColumns = stepColumns; }
        }

        boolean isSuccessful = m_failedSteps == 0;
        Html.openGroupEntry(output, addStrut, testname, isSuccessful ? OK_TXT : FAILED_TXT, isSuccessful, maxColumns+1);

        String previousTeststepType = null;
        for (AbstractTeststep teststep : m_teststeps)
        {
            if (teststep.isHiddenInHtml()) { continue; }

            String currentTeststepType = teststep.getTeststepType();
            if (currentTeststepType == null) { currentTeststepType = "?"; }

            // we don't want to distinguish between different types of dialogs
            if ("YesNoDialog".equals(currentTeststepType))
            {
                currentTeststepType = "ConfirmDialog";
            }

            // A header is written only when the type changes, so consecutive steps of one type
            // share a header. Because of the mapping above, a YesNoDialog next to a ConfirmDialog
            // also shares one.
            if (!currentTeststepType.equals(previousTeststepType))
            {
                teststep.doStoreAsHtmlTCE_TeststepHeader(output, maxColumns+1);
                previousTeststepType = currentTeststepType;
            }
            teststep.doStoreAsHtmlTCE_Teststep(output, maxColumns + 1, testname);
        }
        if (m_failedSteps > 0)
        {
            String errorMessage = "Failed " + m_failedSteps + " step";
            // For example, 1 gives "Failed 1 step" and 3 gives "Failed 3 steps".
            if (m_failedSteps > 1) { errorMessage += "s"; }
            addTextLine(output, errorMessage, "nok", maxColumns + 1, false, true);
        }
        Html.closeGroupEntry(output, addStrut);
    }
}
