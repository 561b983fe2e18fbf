/*
 * Checks that EcuInfo's increase methods ignore zero and negative amounts, leaving both starting
 * counts unchanged.
 */
package model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EcuInfoTest {

	@Test
	public void increasesOfZeroOrLessChangeNothing() {
		EcuInfo info = new EcuInfo("E", 1, 2);
		info.increaseErrorsCount(0);
		info.increaseOkCount(-3);
		assertEquals(1, info.getErrorsCount());
		assertEquals(2, info.getOkCount());
	}
}
