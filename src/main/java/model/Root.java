/*
 * Builds an HTML test report from a parsed XML document: the constructor keeps the document's root
 * element, and doStoreAsHtml wraps it in Testsuites and writes the whole page into a
 * caller-supplied StringBuilder. Per-ECU pass and failure counts are gathered first and fed to a
 * chart script in the page head. Overview and statistics tables follow in the body, then each
 * Testsuite appends its own section, then an optional table of complete responses. The chart's
 * JavaScript is read from classpath resources, and a failed resource lookup is written to a log
 * file instead of being thrown.
 */
package model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import model.genericTest.Testsuite;
import model.genericTest.Testsuites;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import reportGenerator.ReportGenerator;

public class Root {
	private static final String RESULT = "Result: ";
	/**
	 * Widths are passed to Html as strings; the group width is the sum of the two column widths
	 * (150 + 250 = 400).
	 */
	private static final String WIDTH_1_2 = "400";
	private static final String WIDTH_1 = "150";
	private static final String WIDTH_2 = "250";
	
	private Element m_documentElement;
	
	/**
	 * Compared with the number of ECUs in createStatisticDiagram to set the scroll bar flag passed
	 * to Html.addAxisInfo.
	 */
	private static final int MAX_HORIZ_LABEL_NUMBER = 8;
	
	public Root(Document doc) {
		m_documentElement = doc.getDocumentElement();
	}
	
	/**
	 * Only AUTO and TCE produce output; any other mode prints a message to stdout and leaves sb
	 * unchanged.
	 */
	public void doStoreAsHtml(StringBuilder sb, ReportGenerator.Mode mode) {
		if (mode != ReportGenerator.Mode.AUTO && mode != ReportGenerator.Mode.TCE) {
			System.out.println("Mode " + mode + " currently not supported");
		} else {
			doStoreAsHtmlTCE(sb);
		}
	}
	
	private void doStoreAsHtmlTCE(StringBuilder sb) {
		Testsuites testsuites = new Testsuites(m_documentElement);
		doStoreAsHtmlTCE(sb, testsuites);
	}
	
	/**
	 * Writes the chart script in a fixed order: axis setup, legend, data, render call, then the
	 * helper functions and the library. The y-axis maximum is the largest per-ECU test total, and
	 * the x-axis count is the number of ECUs. With 3 ECUs, 3 < 8 gives withJScrollBar = true; with
	 * 8 or more it is false.
	 */
	private static void createStatisticDiagram(StringBuilder sb, Map<String, EcuInfo> ecuInfos) {
		Html.startJavascriptForDiagramm(sb);

		int ecuInfosSize = ecuInfos.keySet().size();
		boolean withJScrollBar = ecuInfosSize < MAX_HORIZ_LABEL_NUMBER;
		Html.addAxisInfo(sb, "# of tests", 100, "ECUs", getMaxTestsCountProEcu(ecuInfos), ecuInfosSize,
				withJScrollBar);
		Html.addLegend(sb, true);
		Html.addDiagramData(sb, ecuInfos);
		Html.addChartRender(sb);
		addJSLibraries(sb);
	}
	
	/**
	 * The Tester and Project rows appear only when their values are non-null, and the Date row
	 * always appears as "time date". The Ecus row is joined in the set's iteration order: {A, B}
	 * gives "A, B", and a null or empty set omits the row.
	 */
	private static void createOverview(StringBuilder sb, String user, String project, Set<String> ecuSet, String time, String date) {
		Html.openGroup(sb, "Overview", false, 2, WIDTH_1_2);
		Html.addVerticalStrutInTable(sb);
		if (user != null) {
			// Tester
			Html.openEntryLine(sb);
			Html.addEntryCell(sb, "Tester", null, 1, WIDTH_1);
			Html.addEntryCell(sb, user, null, 1, WIDTH_2);
			Html.closeEntryLine(sb);
		}
		if (project != null) {
			// Project
			Html.openEntryLine(sb);
			Html.addEntryCell(sb, "Project", null, 1, WIDTH_1);
			Html.addEntryCell(sb, project, null, 1, WIDTH_2);
			Html.closeEntryLine(sb);
		}
		// Date and Time
		Html.openEntryLine(sb);
		Html.addEntryCell(sb, "Date", null, 1, WIDTH_1);
		Html.addEntryCell(sb, time + " " + date, null, 1, WIDTH_2);
		Html.closeEntryLine(sb);
		// Ecus
		if (ecuSet != null && ecuSet.size() > 0) {
			String ecuList = "";
			for (String ecu : ecuSet) {
				if (!ecuList.isEmpty()) {
					ecuList += ", ";
				}
				ecuList += ecu;
			} 
			Html.openEntryLine(sb);
			Html.addEntryCell(sb, "Ecus", null, 1, WIDTH_1);
			Html.addEntryCell(sb, ecuList, null, 1, WIDTH_2);
			Html.closeEntryLine(sb);			
		}
		Html.closeGroup(sb);
	}
		
	/**
	 * The OK and Failed rows are always shown, and the Skipped row only when its count is
	 * positive; "ok" and "nok" select the cell style.
	 */
	private static void createStatistics(StringBuilder sb, int okCount, int failedCount, int skippedCount) {
		Html.openGroup(sb, "Statistics of testcases", false, 2, WIDTH_1_2);
		Html.addVerticalStrutInTable(sb);
		// OK
		Html.openEntryLine(sb);
		Html.addEntryCell(sb, RESULT + "OK", "ok", 1, WIDTH_1);
		Html.addEntryCell(sb, "" + okCount, "ok", 1, WIDTH_2);
		Html.closeEntryLine(sb);
		// Fail
		Html.openEntryLine(sb);
		Html.addEntryCell(sb, RESULT + "Failed", "nok", 1, WIDTH_1);
		Html.addEntryCell(sb, "" + failedCount, "nok", 1, WIDTH_2);
		Html.closeEntryLine(sb);
		if (skippedCount > 0) {
			// Skipped
			Html.openEntryLine(sb);
			Html.addEntryCell(sb, RESULT + "Skipped", "nok", 1, WIDTH_1);
			Html.addEntryCell(sb, "" + skippedCount, "nok", 1, WIDTH_2);
			Html.closeEntryLine(sb);
		}
		Html.closeGroup(sb);
	}
	
	private static void addJSLibraries(StringBuilder sb) {
		sb.append(addJSFunctions());
		sb.append(addJSLibrary());
	}
	
	/**
	 * Copies canvasjs_functions.js line by line, dropping empty lines, then appends a closing
	 * brace and a closing script tag. The result therefore only forms valid markup together with
	 * text that opened that brace and script element.
	 */
	private static String addJSFunctions() {
		StringBuilder sb = new StringBuilder();
		String line;
		InputStream input = null;
		BufferedReader br = null;
		try {
			input = getResourceInputStreamFromFilename("canvasjs_functions.js");
			br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			line = br.readLine();
			while (line != null) {
				if (!line.isEmpty()) {
					sb.append(line + "\n");
				}
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes both the raw stream and the reader wrapped around it; exceptions here are
			// printed, not propagated.
			try {
				if (input != null) {
					input.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		sb.append("}\n");
		sb.append("</script>\n");
		return sb.toString();
	}
	
	private static String addJSLibrary() {
		StringBuilder sb = new StringBuilder();
		String line;
		InputStream input = null;
		BufferedReader br = null;
		try {
			sb.append("<script type=\"text/javascript\">\n");
			input = getResourceInputStreamFromFilename("canvasjs.js");
			br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			line = br.readLine(); //first line already added skip it
			line = br.readLine();
			while (line != null) {
				if (!line.startsWith("/*") && !line.startsWith("*") && !line.isEmpty() && !line.startsWith("<script")) {
					sb.append(line + "\n");
				}
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		sb.append("</script>\n");
		
		try {
			sb.append("<script type=\"text/javascript\">\n");
			// The reader from the first pass is closed before the resource is opened again for the
			// second element.
			if (br != null) {
				br.close(); // the first element's reader, with its stream
			}
			input = getResourceInputStreamFromFilename("canvasjs.js");
			br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			line = br.readLine(); //first line already added skip it
			line = br.readLine();
			while (line != null) {
				if (!line.startsWith("/*") && !line.startsWith("*") && !line.isEmpty() && !line.startsWith("<script")) {
					sb.append(line + "\n");
				}
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		sb.append("</script>\n");
		
		return sb.toString();
	}
	
	/**
	 * Builds the complete page in order: head opening, chart script, other scripts and CSS, head
	 * closing, body with the info and statistics table beside the chart cell, one section per
	 * testsuite, an optional responses table, and the closing html.
	 */
	private static void doStoreAsHtmlTCE(StringBuilder sb, Testsuites testsuites) {	
		String time = testsuites.getTime();
		String date = testsuites.getDate();
		sb.append(Html.openHtml(time, date));
		String user = testsuites.getUserName();
		String project = testsuites.getProject();
		
		// collect statistic information
		int okCount = 0;
		int failedCount = 0;
		int skippedCount = 0;
		// A LinkedHashMap keeps ECUs in the order they first appear, so the chart and the Ecus
		// list follow testsuite order; testsuites for the same ECU add to one entry.
		Map<String, EcuInfo> ecuInfos = new LinkedHashMap<String, EcuInfo>();
		for (Testsuite testsuite : testsuites.getTestsuites()) {
			// pro ecu
			EcuInfo ecuInfo = ecuInfos.computeIfAbsent(testsuite.getEcu(),
					k -> new EcuInfo(k, 0, 0));
			// OK tests are the total minus failures, clamped at zero: 10 tests with 3 failures
			// gives 7, and 2 tests with 5 failures gives 0.
			int successful = testsuite.getTests().size();
			int errors = testsuite.getFailureCount();
			successful = Math.max(successful - errors, 0);
			ecuInfo.increaseErrorsCount(errors);
			ecuInfo.increaseOkCount(successful);
			// for all after loop
			failedCount += errors;
			okCount += successful;
		}
		// Must run before closeHead, because the diagram script belongs in the head.
		createStatisticDiagram(sb, ecuInfos);
		
		sb.append(Html.createJavascript());
		sb.append(Html.createCSSStyle());
		sb.append(Html.closeHead());
		sb.append(Html.openBody());
		
		// Infos and statistics
		Html.createLineBreak(sb);
		// table with infos and diagram
		Html.openGroup(sb);
		createOverview(sb, user, project, ecuInfos.keySet(), time, date);
		Html.createLineBreak(sb);
		Html.createLineBreak(sb);
		createStatistics(sb, okCount, failedCount, skippedCount);
		// The group's first cell holds the overview and statistics, and the second cell is the
		// chart container.
		Html.closeCell(sb);
		// add diagram
		Html.addCell(sb, "chartContainer", "100%");
		Html.closeEntryLine(sb);
		Html.closeGroup(sb);
		Html.createLineBreak(sb);
		Html.createLineBreak(sb);
		
		// Infos to each single test + summary
		for (Testsuite testsuite : testsuites.getTestsuites()) {
			testsuite.doStoreAsHtmlTCE(sb);
		}

		// Summary of full responses
		Html.createLineBreak(sb);
		Html.createLineBreak(sb);
		Html.createLineBreak(sb);
		Html.createLineBreak(sb);
		
		LinkedHashMap<String, String> shortedResponses = testsuites.getShortedResponses();
		// The table of complete responses is written only when there is at least one shortened
		// response.
		if (shortedResponses.size() > 0) {	
			Html.openTable(sb, "Complete Responses");
			createCompleteResponseList(sb, shortedResponses);
		}
		// close page
		sb.append(Html.closeHtml());
	}

	/**
	 * Returns the largest ok + error total over all ECUs, or 0 for an empty map.
	 */
	private static int getMaxTestsCountProEcu(Map<String, EcuInfo> ecuInfos) {
		Set<String> keys = ecuInfos.keySet();
		int maxValue = 0;
		for (String key : keys) {
			EcuInfo ecuInfo = ecuInfos.get(key);
			int testsSum = ecuInfo.getErrorsCount() + ecuInfo.getOkCount();
			if (testsSum > maxValue) {
				maxValue = testsSum;
			}
		}
		return maxValue;
	}

	/**
	 * Writes a header row, then one row per entry, each preceded by an empty cell. Each value is
	 * split by a \G lookbehind into 64-character chunks, so 130 characters give 64, 64 and 2, each
	 * followed by a newline. The chunks are wrapped between createHyperLink(key) and
	 * closeHighlightingLink.
	 */
	private static void createCompleteResponseList(StringBuilder sb, LinkedHashMap<String, String> shortedResponses) {
		Html.openEntryLine(sb);
		Html.addEmptyCell(sb);
		// heading
		Html.addEntryCell(sb, "Identifier", "stepheader", 0, null);
		Html.addEntryCell(sb, "Response", "stepheader", 0, null);
		Html.closeEntryLine(sb);
		
		// lines
		for(Map.Entry<String, String> entry : shortedResponses.entrySet()) {
			Html.openEntryLine(sb);
			Html.addEmptyCell(sb);
			Html.addEntryCell(sb, entry.getKey(), null, 0, null);
			// split the response into chunks of 64 characters
			String[] subStrings = entry.getValue().split("(?<=\\G.{64})");	
			String val = Html.createHyperLink(entry.getKey());
			for (String str : subStrings) {
				val += str + "\n";
			}
			val += Html.closeHighlightingLink();
			Html.addEntryCell(sb, val, null, 0, null);
			Html.closeEntryLine(sb);
		}
	}
	
  /**
   * Deletes and recreates FailedLog.log on each call, so only the latest message remains. The
   * exception message, when present, follows on an indented CRLF line.
   */
  private static void logging(String error, Throwable e) {
    String logFilePath = "";
    String fileName = "FailedLog.log";
    File file = new File(logFilePath, fileName);
    try {
      file.delete();
      file.createNewFile();
    } catch (IOException e1) {
      e1.printStackTrace();
    }

    try {
      // The stream is opened in append mode, but the file was just recreated, and the encoder
      // writes UTF-8.
      OutputStreamWriter osw =
          new OutputStreamWriter(
              new FileOutputStream(file, true), Charset.forName("UTF-8").newEncoder());
      StringBuilder info = new StringBuilder();
      info.append(error);
      if (e != null) {
        info.append("\r\n  ");
        info.append(e.getMessage());
        info.append("\r\n  ");
      }
      osw.write(info.toString());
      osw.close();

    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
  }
   
  /**
   * The name has no leading slash, so it resolves relative to Root's package. Returns null after
   * logging when the resource is missing, and also when opening it fails.
   */
  private static InputStream getResourceInputStreamFromFilename(String resourceName) {

    URL resourcePath = Root.class.getResource("resources/" + resourceName);
    InputStream retVal = null;

    if (resourcePath == null) {
      // failed to get resource
      String hint = "getResourceInputStreamFromFilename(): Cannot find the resource file ''resources/" + resourceName;
      logging(hint, null);
      return null;
    }

    try {
      retVal = resourcePath.openConnection().getInputStream();
    } catch (IOException e) {
      String hint = "Report generator: getResourceInputStreamFromFilename() failed";
      logging(hint, e);
    }

    return retVal;
  }
}
