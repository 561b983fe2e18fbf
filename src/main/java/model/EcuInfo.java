/*
 * Holds one named unit's pass and fail tallies; both increase methods ignore zero or negative
 * amounts, and Html.addDiagramData reads the two counts for each map entry.
 */
package model;

public class EcuInfo {

	private String m_ecuName;
	private int m_errorsCount;
	private int m_okCount;

	public EcuInfo(String m_ecuName, int m_errorsCount, int m_okCount) {
		this.m_ecuName = m_ecuName;
		this.m_errorsCount = m_errorsCount;
		this.m_okCount = m_okCount;
	}

	public String getName() {
		return m_ecuName;
	}

	public void increaseErrorsCount(int plus) {
		if (plus > 0) {
			m_errorsCount += plus;
		}
	}

	public void increaseOkCount(int plus) {
		if (plus > 0) {
			m_okCount += plus;
		}
	}

	public int getOkCount() {
		return m_okCount;
	}

	public int getErrorsCount() {
		return m_errorsCount;
	}
}
