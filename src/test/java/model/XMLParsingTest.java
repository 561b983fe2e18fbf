/*
 * Checks that angle brackets are escaped and that CRLF, CR and LF each become one <br>.
 */
package model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XMLParsingTest {

	@Test
	public void sanitizeEscapesBracketsAndBreaksLines() {
		assertEquals("&ltb&gt<br>x<br>y<br>z", XMLParsing.sanitizeForHtml("<b>\r\nx\ry\nz"));
	}
}
