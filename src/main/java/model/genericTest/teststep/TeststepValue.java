/*
 * Holds one value of a test step and answers which kind it is by exact comparison of its id. The
 * constructor reads the id attribute and the escaped text once, after which both are fixed. The
 * boolean predicates compare the id against fixed names, while the three prefix methods strip a
 * known prefix and return the remaining label, or null when the prefix is absent.
 */
package model.genericTest.teststep;

import model.XMLParsing;

import org.w3c.dom.Element;

/**
 * One value element of a step: its id attribute and its text, escaped for HTML but not trimmed.
 */
public class TeststepValue
{
    private String m_id;
    private String m_text;

    public TeststepValue(Element element)
    {
        m_id   = element.getAttribute("id");
        m_text = XMLParsing.sanitizeForHtml(element.getTextContent());
    }

    public String getID()   { return m_id; }

    public String getText() { return m_text; }

    public boolean isType()            { return "type".equals(m_id); }
    public boolean isHidden()          { return "hidden".equals(m_id); }
    public boolean isStepID()          { return "stepID".equals(m_id); }
    public boolean isService()         { return "service".equals(m_id); }
    public boolean isTimestamp()       { return "timestamp".equals(m_id); }
    /**
     * Either PDU direction counts here, so callers see request and response alike; isResponsePdu
     * narrows the check to the response.
     */
    public boolean isPDU()             { return "requestPDU".equals(m_id) || isResponsePdu(); }
    public boolean isResponsePdu()     { return "responsePDU".equals(m_id); }
    public boolean isCriteria()        { return "criteria".equals(m_id); }
    public boolean isCustomCriteria()  { return "customCriteria".equals(m_id); }
    public boolean isMustOccur()       { return "mustOccur".equals(m_id); }
    public boolean isMonitoredCanIds() { return "monitoredCanIds".equals(m_id); }
    public boolean isFoundCanIds()     { return "foundCanIds".equals(m_id); }
    public boolean isCanIds()          { return isMonitoredCanIds() || isFoundCanIds(); }

    // The label after the prefix, e.g. "response_Voltage" gives "Voltage"; null for other ids.
    public String isRequest()  { return labelAfter("request_"); }
    public String isResponse() { return labelAfter("response_"); }
    public String isExpected() { return labelAfter("expected_"); }

    private String labelAfter(String prefix)
    {
        // The comparison is case-sensitive, and an id equal to the prefix itself gives an empty
        // label rather than null.
        return m_id.startsWith(prefix) ? m_id.substring(prefix.length()) : null;
    }
}
