/*
 * Adds nothing to MeasurementTeststep; the element goes straight to its constructor, so all
 * rendering is inherited.
 */
package model.genericTest.teststep;

import org.w3c.dom.Element;

/**
 * A service call: rendered like a measurement, with Service, Request and Response columns.
 */
public class ServiceTeststep extends MeasurementTeststep
{
    public ServiceTeststep(Element element)
    {
        super(element);
    }

}
