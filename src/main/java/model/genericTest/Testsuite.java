/*
 * Models one testsuite. It builds a Test for each test child and reads ecu, name and failure count
 * from the attributes. Only when the failure count is positive does it take the message of the
 * failure child. doStoreAsHtmlTCE wraps the tests in a group titled with the name and ECU when a
 * name exists. Without a name, the tests are written ungrouped and without struts.
 */
package model.genericTest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.Html;
import model.XMLParsing;

import org.w3c.dom.Element;

public class Testsuite extends AbstractTestPart
{
    private String  m_ecu;
    private int     m_failures;
    private String  m_name;
    private String  m_failureText;

    private List<Test> m_tests;

    public Testsuite(Element element)
    {
        super(element);

        m_tests = new ArrayList<Test>();

        ArrayList<Element> tests = XMLParsing.getSubElements(element, "test");
        for (Element test : tests)
        {
            Test testObj = new Test(test);
            m_tests.add(testObj);
        }
        // m_failures is already set here, because parseAttributes ran inside the super
        // constructor.
        if (m_failures > 0)
        {
            Element failureElement = XMLParsing.getSubElement(element, "failure");
            if (failureElement != null)
            {
                m_failureText = failureElement.getAttribute("message");
            }
        }
    }

    public String getEcu()
    {
        return m_ecu;
    }

    public int getFailureCount()
    {
        return m_failures;
    }

    @Override
    protected void parseAttributes(LinkedHashMap<String, String> attributes)
    {
        m_ecu      = attributes.get("ecu");
        String failuresStr = attributes.get("failures");
        if (failuresStr != null) { m_failures = Integer.parseInt(failuresStr); }
        m_name     = attributes.get("name");
    }

    public List<Test> getTests()
    {
        return m_tests;
    }

    public void doStoreAsHtmlTCE(StringBuilder output)
    {
        String testsuiteName = m_name;
        if (testsuiteName != null)
        {
            // For example, name "Boot" and ecu "A1" give the title "Boot (A1)".
            if (m_ecu != null) { testsuiteName += " (" + m_ecu + ")"; }
            boolean isSuccessful;
            String successString;
            if (m_failures > 0)
            {
                isSuccessful = false;
                successString = FAILED_TXT;
            }
            else
            {
                isSuccessful = true;
                successString = OK_TXT;
            }
            Html.openGroup(output, testsuiteName, true, null, isSuccessful, successString);
        }
        for (Test test : getTests())
        {
            // Struts are added before tests only when the tests sit inside a named group.
            test.doStoreAsHtmlTCE_Test(output, testsuiteName != null);
        }
        if ((m_failureText != null) && (!m_failureText.isEmpty()))
        {
            // The failure text uses a fixed colspan of 3, independent of the width of the tests
            // above it.
            addTextLine(output, m_failureText, "nok", 3, true, true);
        }
        if (testsuiteName != null)
        {
            Html.closeGroup(output);
            Html.createLineBreak(output);
        }
    }
}
