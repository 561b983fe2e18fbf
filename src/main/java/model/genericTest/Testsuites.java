/*
 * Root of the report model. It reads the user, project, date and time attributes of the top
 * element and builds one Testsuite per testsuite child. getShortedResponses walks suites, tests
 * and steps in document order and merges each step's shortened-response map into one map.
 */
package model.genericTest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.XMLParsing;
import model.genericTest.teststep.AbstractTeststep;

import org.w3c.dom.Element;

public class Testsuites extends AbstractTestPart
{
    private String  m_user;
    private String  m_project;
    private String  m_date;
    private String  m_time;

    private List<Testsuite> m_testsuites;

    public Testsuites(Element element)
    {
        super(element);

        m_testsuites = new ArrayList<Testsuite>();

        ArrayList<Element> testsuites = XMLParsing.getSubElements(element, "testsuite");
        for (Element testsuite : testsuites)
        {
            Testsuite testSuite = new Testsuite(testsuite);
            m_testsuites.add(testSuite);
        }
    }

    public String getProject()
    {
        return m_project;
    }

    public List<Testsuite> getTestsuites()
    {
        return m_testsuites;
    }

    public String getUserName()
    {
        return m_user;
    }

    public String getDate()
    {
        return m_date;
    }

    public String getTime()
    {
        return m_time;
    }

    @Override
    protected void parseAttributes(LinkedHashMap<String, String> attributes)
    {
        m_user = attributes.get("username");
        m_project = attributes.get("project");
        // The keys Date and Time are capitalised, unlike the others, and the map lookup is
        // case-sensitive.
        m_date = attributes.get("Date");
        m_time = attributes.get("Time");
    }

    public LinkedHashMap<String, String> getShortedResponses()
    {
        LinkedHashMap<String, String> ret = new LinkedHashMap<String, String>();
        for(Testsuite testSuite : getTestsuites())
        {
            for (Test test : testSuite.getTests())
            {
                for(AbstractTeststep teststep : test.getTeststeps())
                {
                    // With putAll, a later step with the same key replaces an earlier entry.
                    // HexServiceTeststep builds these keys from the test and step labels.
                    ret.putAll(teststep.getShortenedResponses());
                }
            }
        }
        return ret;
    }

}
