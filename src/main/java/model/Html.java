/*
 * Builds an HTML test report and its chart script as text: static methods either return markup
 * fragments or append them to a caller-supplied StringBuilder, so the caller decides the order. A
 * page is assembled as openHtml (which leaves the head open), a style block and scripts,
 * closeHead, openBody, nested group, entry and line tables, then closeHtml (which also closes the
 * body). Collapsible header rows call the embedded toggleExpand script, which reads the icon cell
 * built by collapseIcon or collapseIconDTCReadOut. The chart helpers emit CanvasJS options for a
 * stacked column chart of EcuInfo ok and error counts. The one mutable field, m_firstcell, is
 * class-wide and shared by openEntryLine and addEntryCell, so entry lines are built one at a time.
 */
package model;

import java.util.Iterator;
import java.util.Map;

public class Html {
	/**
	 * FONT1 styles th, FONT2 styles td and FONT3 styles .stepheader in createCSSStyle; only FONT3
	 * carries a background colour.
	 */
	private static final String FONT1 = "font-family: arial, verdana, sans-serif; font-size: 20px; font-weight: normal;";
	private static final String FONT2 = "font-family: arial, verdana, sans-serif; font-size: 13px; font-weight: normal;";
	private static final String FONT3 = "font-family: arial, verdana, sans-serif; font-size: 11px; font-weight: normal; background-color: #DFEEEE;";
	/**
	 * These names double as CSS class names matching the .ok and .nok rules, and isStatusClass
	 * compares against them.
	 */
	public static final String OK_CELL = "ok";
	public static final String NOK_CELL = "nok";
	private static final String POSITIVE_TESTS = "positive tests";
	private static final String NEGATIVE_TESTS = "negative tests";
	/**
	 * The <hi> element stays transparent until it becomes the URL fragment target, when hi:target
	 * paints it yellow.
	 */
	private static final String BACKGROUNDCOLOR = "transparent";
	private static final String YELLOWHIGHLIGHTINGCOLOR = "#FBFF0F";

	/**
	 * The head is left open, so style and script blocks can still be appended before closeHead.
	 */
	public static String openHtml(String filename, String type) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>\n");
		sb.append(openHead(filename, type));
		return sb.toString();
	}

	/**
	 * closeBody is already included here, so appending closeBody before this would close the body
	 * twice.
	 */
	public static String closeHtml() {
		StringBuilder sb = new StringBuilder();
		sb.append(closeBody());
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * filename and type are inserted into the title unescaped.
	 */
	public static String openHead(String filename, String type) {
		StringBuilder sb = new StringBuilder();
		sb.append("<head>\n");
		sb.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
		sb.append("<meta charset=\"utf-8\">\n");
		sb.append("<title>Test report " + filename + " " + type + "</title>\n");
		return sb.toString();
	}

	public static String createCSSStyle() {
		StringBuilder sb = new StringBuilder();
		sb.append("<style type=\"text/css\">\n\n");
		sb.append("table {\n");
		sb.append("border-collapse: collapse;\n}\n\n");
		sb.append("th {\n");
		sb.append(FONT1);
		sb.append("\nborder-top: 1px solid #C0C0C0;\n");
		sb.append("border-bottom: 1px solid #C0C0C0;\n}\n\n");
		sb.append("td {\n" + FONT2 + "}\n\n");
		sb.append("tr.header { cursor:pointer; }\n\n");
		sb.append("a {\n color: blue;}\n\n");
		// "hi" selects the custom element written by createHyperLink; following a link from
		// addHyperLink to that id makes it the :target and highlights it.
		sb.append("hi {\n background-color: " + BACKGROUNDCOLOR + ";}\n\n");
		sb.append("hi:target {\n background-color: " + YELLOWHIGHLIGHTINGCOLOR + ";}\n\n");
		sb.append(".ok { background-color: #D4FFD2; }\n\n");
		sb.append(".nok { background-color: #FFCCD0; }\n\n");
		sb.append(".normal { background-color: #F0F0F0; }\n\n");
		sb.append(".cell { border-left: 1px solid #C0C0C0; border-top: 1px solid #C0C0C0; border-bottom: 1px solid #C0C0C0; }\n\n");
		sb.append(".sidecell { border-top: 1px solid #C0C0C0; border-bottom: 1px solid #C0C0C0; }\n\n");
		sb.append(".stepheader { "+FONT3+ " }\n\n");
		sb.append("</style>\n");
		return sb.toString();
	}

	/**
	 * Unlike createCSSStyle, this sheet has no hi, header-row or .stepheader rules but adds
	 * .bordered_cell and .white, which addBorderedCell uses.
	 */
	public static String createIdentificationCSSStyle() {
		StringBuilder sb = new StringBuilder();
		sb.append("<style type=\"text/css\">\n\n");
		sb.append("table {\n");
		sb.append("border-collapse: collapse;\n}\n\n");
		sb.append("th {\r\n");
		sb.append("font-family: arial, verdana, sans-serif; \nfont-size: 20px; \nfont-weight: normal;\r\n");
		sb.append("border-top: 1px solid #C0C0C0;\r\n");
		sb.append("border-bottom: 1px solid #C0C0C0;\n}\n\n");
		sb.append("td {\r\n");
		sb.append("font-family: arial, verdana, sans-serif; \nfont-size: 13px; \nfont-weight: normal;");
		sb.append("\n}\n\n");
		sb.append(".ok { background-color: #D4FFD2; }\n\n");
		sb.append(".nok { background-color: #FFCCD0; }\n\n");
		sb.append(".normal { background-color: #F0F0F0; }\n\n");
		sb.append(".cell { border-left: 1px solid #C0C0C0; border-top: 1px solid #C0C0C0; border-bottom: 1px solid #C0C0C0; }\n\n");
		sb.append(".bordered_cell { border: 1px solid #C0C0C0; }\n\n");
		sb.append(".white {background-color : #FFFFFF;}\n\n");
		sb.append(".sidecell { border-top: 1px solid #C0C0C0; border-bottom: 1px solid #C0C0C0; }\n\n");
		sb.append("</style>\n");
		return sb.toString();
	}

	/**
	 * Font sizes here are chosen by how deeply tables are nested, through descendant selectors, so
	 * changing the nesting depth of groups changes which rule applies to a cell.
	 */
	public static String createDTCReadOutCSSStyle() {
		StringBuilder sb = new StringBuilder();
		sb.append("<style type=\"text/css\">\n\n");
		sb.append("table {\n");
		sb.append("font-family: arial, verdana, sans-serif; font-weight: normal;\n");
		sb.append("border-collapse: collapse;\n}\n\n");
		sb.append("th {\n");
		sb.append("font-size:22px; \n");
		sb.append("border-top: 1px solid #C0C0C0;\n");
		sb.append("border-bottom: 1px solid #C0C0C0;\n}\n\n");
		sb.append("tr.header { cursor:pointer; }\n\n");
		sb.append("table table table table td.sidecell, table table table table td.cell{\n");
		sb.append("font-size: 13px; width: 33%;\n}\n\n");
		sb.append("table td.sidecell, table td.cell{\n");
		sb.append("font-size: 15px;\n}\n\n");
		sb.append("table table tr{\n");
		sb.append("font-size: 15px; \n");
		sb.append("width: 33%;\n}\n\n");
		sb.append("tr td table tr table td{\n");
		sb.append("font-size: 18px;\n}\n\n");
		sb.append("table tr th table td{\n");
		sb.append("font-size: 22px; font-weight: bold;\n}\n\n");
		sb.append("table table table table table td{\n");
		sb.append("font-size: 13px; font-weight: normal;\n}\n\n");
		sb.append("table tr td table tr th table td{\n");
		sb.append("font-weight: bold;\n}\n\n");
		sb.append("table tr td table tr td table tr th table td{\n");
		sb.append("font-weight: normal;\n}\n\n");
		sb.append(".normal { background-color: #F0F0F0; }\n\n");
		sb.append(".cell { border-left: 1px solid #C0C0C0; border-top: 1px solid #C0C0C0; border-bottom: 1px solid #C0C0C0; }\n\n");
		sb.append(".sidecell { border-top: 1px solid #C0C0C0; border-bottom: 1px solid #C0C0C0; }\n\n");
		sb.append("</style>\n");
		return sb.toString();
	}
	
	

	public static String closeHead() {
		return "</head>\n";
	}

	/**
	 * toggleExpand walks the rows of the clicked row's parent; the found check runs before the
	 * match, so the clicked header stays visible and only later rows change. A "-" in the icon
	 * hides them and shows "+"; a "+" restores display "" and shows "-".
	 */
	public static String createJavascript() {
		StringBuilder sb = new StringBuilder();
		sb.append("<script>\n");
		sb.append("function toggleExpand(tableelement)\n");
		sb.append("{\n");
		sb.append("    var table = tableelement.parentNode;\n");
		sb.append("    var rows = table.rows;\n");
		sb.append("    var i;\n");
		sb.append("    var found = false;\n");
		sb.append("    var newdisplayval;\n");
		sb.append("    var row;\n");
		sb.append("    var child;\n");
		sb.append("    var iconcell;\n");
		sb.append("    var txt;\n");
		sb.append("\n");
		sb.append("    for (i=0; i<rows.length; i++)\n");
		sb.append("    {\n");
		sb.append("        row=rows[i];\n");
		sb.append("        if (found)\n");
		sb.append("        {\n");
		sb.append("            row.style.display=newdisplayval;\n");
		sb.append("        }\n");
		sb.append("\n");
		sb.append("        if (row==tableelement)\n");
		sb.append("        {\n");
		sb.append("            found=true;\n");
		sb.append("            iconcell=row.cells[0];\n");
		// The icon cell's first child must be the inner table from collapseIcon, whose first cell
		// holds the sign.
		sb.append("            child=(iconcell.firstElementChild || iconcell.children[0] || {});\n");
		sb.append("            iconcell=child.rows[0].cells[0];\n");
		sb.append("            txt=iconcell.innerHTML;\n");
		sb.append("            if (txt.indexOf(\"-\")>=0)\n");
		sb.append("            {\n");
		sb.append("                newdisplayval=\"none\";\n");
		sb.append("                txt=txt.replace(\"-\", \"+\");\n");
		sb.append("            }\n");
		sb.append("            else\n");
		sb.append("            {\n");
		sb.append("                newdisplayval=\"\";\n");
		sb.append("                txt=txt.replace(\"+\", \"-\");\n");
		sb.append("            }\n");
		sb.append("            iconcell.innerHTML=txt;\n");
		sb.append("         }\n");
		sb.append("    }\n");
		sb.append("}\n");
		sb.append("</script>\n");
		return sb.toString();
	}

	public static String openBody() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body>\n");
		return sb.toString();
	}

	public static String closeBody() {
		return "</body>\n";
	}

	/**
	 * Appends a 10px-high spacer row with one empty cell, used to separate a header row from its
	 * content.
	 */
	public static void addVerticalStrutInTable(StringBuilder sb) {
		sb.append("<tr style=\"height:10px;\"><td></td></tr>\n");
	}

	/**
	 * Every caller passes false, so groups start expanded with "-". The inner one-cell table is
	 * the structure toggleExpand reads, so its shape must not change.
	 */
	private static String collapseIcon(boolean collapsed) {
		String plus = "<th class=\"normal\" width=\"20\">" + "<table>"
				+ "<td height=\"10\" width=\"10\" style=\"border:1px solid black; font-size: 10px; background-color: white;\" align=\"center\">"
				+ "<b>" + (collapsed ? "+" : "-") + "</b></td>";

		return plus + "</table></th>";
	}

	/**
	 * Same icon structure, but the title sits in the icon's inner table, and colspan 99 lets the
	 * header span any number of columns.
	 */
	private static String collapseIconDTCReadOut(String title, boolean collapsed) {
		String plus = "<th class=\"normal\" colspan=\"99\">" + "<table>"
				+ "<td height=\"10\" width=\"10px\" style=\"border:1px solid black; font-size: 10px; background-color: white;\" align=\"center\">"
				+ "<b>" + (collapsed ? "+" : "-") + "</b></td>";

		plus += "<td colspan=\"99\">" + title + "</td>";

		return plus + "</table></th>";
	}

	public static void closeCell(StringBuilder sb) {
		sb.append("</td>\n");
	}

	/**
	 * Leaves a table, a row and a cell open for the caller's content; closeCell and closeGroup
	 * append the closing td and table tags.
	 */
	public static void openGroup(StringBuilder sb) {
		sb.append("<table>\n");
		sb.append("<tr>");
		sb.append("<td>\n");

	}

	/**
	 * A null width becomes 100%. span sets the title cell's colspan, and info is inserted as raw
	 * HTML.
	 */
	public static void openGroup(StringBuilder sb, String info, boolean collabsible, int span, String width) {
		if (width == null) {
			width = "100%";
		}
		sb.append("<table width=\"" + width + "\">\n");
		sb.append("<tr");

		if (collabsible) {
			sb.append(" class=\"header\" onclick=\"toggleExpand(this)\">" + collapseIcon(false));
		} else {
			sb.append(">");
		}
		sb.append("<th align=\"left\" class=\"normal\" colspan=\"" + span + "\">" + info + "</th></tr>\n");
	}

	/**
	 * The collapsible form puts the title inside the icon header; otherwise it is one header cell
	 * spanning up to 99 columns.
	 */
	public static void openGroupDTCReadOut(StringBuilder sb, String info, boolean collabsible, String width) {
		if (width == null) {
			width = "100%";
		}
		sb.append("<table width=\"" + width + "\">\n");
		sb.append("<tr");

		if (collabsible) {
			sb.append(" class=\"header\" onclick=\"toggleExpand(this)\" colspan=\"99\">"
					+ collapseIconDTCReadOut(info, false));
		} else {
			sb.append("><th align=\"left\" class=\"normal\" colspan=\"99\">" + info + "</th>");
		}
		sb.append("</tr>\n");
	}

	/**
	 * The header row holds the optional icon, a one-column title and a pass/fail cell coloured ok
	 * or nok.
	 */
	public static void openGroup(StringBuilder sb, String info, boolean collabsible, String width,
			boolean resultPositive, String resText) {
		if (width == null) {
			width = "100%";
		}
		sb.append("<table width=\"" + width + "\">\n");
		sb.append("<tr");
		if (collabsible) {
			sb.append(" class=\"header\" onclick=\"toggleExpand(this)\">" + collapseIcon(false));
		} else {
			sb.append(">");
		}
		sb.append("<th align=\"left\" class=\"normal\" colspan=\"1\">" + info + "</th>");

		createPassFailCell(sb, resultPositive, resText);

		sb.append("</tr>\n");

	}

	public static void closeGroup(StringBuilder sb) {
		sb.append("</table>\n");
	}

	/**
	 * creates a line break in the HTML report
	 * 
	 * @param sb
	 *            StringBuilder
	 */
	public static void createLineBreak(StringBuilder sb) {
		sb.append("<br>\n");
	}

	/**
	 * With withSubTable the table is nested in a new row and cell (colspan 4) of the enclosing
	 * table, so closeGroupEntry must be called with the same flag. The icon and the pass/fail cell
	 * take two columns, so the heading spans columns-2; for example, columns=5 gives colspan 3.
	 */
	public static void openGroupEntry(StringBuilder sb, boolean withSubTable, String heading, String resText,
			boolean pass, int columns) {
		if (withSubTable) {
			addVerticalStrutInTable(sb);
			sb.append("<tr><td colspan=\"4\">\n");
		}
		sb.append("<table width=\"100%\">\n");
		sb.append("  <colgroup span=\"" + columns + "\"></colgroup>\n");
		sb.append("  <tr class=\"header\" onclick=\"toggleExpand(this)\">" + collapseIcon(false)
				+ "<th align=\"left\" colspan=\"" + (columns - 2) + "\" class=\"normal\">");
		sb.append(heading);
		sb.append("</th>");
		createPassFailCell(sb, pass, resText);
		sb.append("</tr>\n");
		addVerticalStrutInTable(sb);
	}

	/**
	 * The header is not collapsible; its empty 20-wide header cell lines up with the icon column
	 * of collapsible tables.
	 */
	public static void openTable(StringBuilder sb, String heading) {
		sb.append("<table width=\"100%\">\n");
		sb.append("  <colgroup span=\"2\"></colgroup>\n");
		sb.append("  <tr class=\"header\" ><th class = \"normal\" width=\"20\"><th align=\"left\" colspan=\"2\" class=\"normal\">"
				+ heading + "</th></tr>\n");
		addVerticalStrutInTable(sb);
	}

	/**
	 * The ok or nok class picks the green or red background defined in the style sheets; result is
	 * inserted unescaped.
	 */
	protected static void createPassFailCell(StringBuilder sb, boolean pass, String result) {
		sb.append("<th width=\"10%\" class=\"");
		if (pass) {
			sb.append(OK_CELL);
		} else {
			sb.append(NOK_CELL);
		}
		sb.append("\">");
		sb.append(result);
		sb.append("</th>");
	}

	/**
	 * Mirrors openGroupEntry: closes the inner table, then the wrapping cell and row only when
	 * withSubTable is set.
	 */
	public static void closeGroupEntry(StringBuilder sb, boolean withSubTable) {
		sb.append("</table>\n");
		if (withSubTable) {
			sb.append("</td></tr>\n");
		}
	}

	/**
	 * Set by openEntryLine and cleared by addEntryCell, so only the first cell of each line gets
	 * the border-less sidecell class.
	 */
	private static boolean m_firstcell = true;

	public static void openEntryLine(StringBuilder sb) {
		sb.append("  <tr class=\"normal\">");
		m_firstcell = true;
	}

	/**
	 * color is inserted into the inline style unchanged, so any CSS colour value works.
	 */
	public static void openColorLine(StringBuilder sb, String color) {
		sb.append("  <tr style = \"background-color: " + color + ";\">");
	}

	public static void openHeaderLine(StringBuilder sb) {
		sb.append("  <tr style=\"background-color: #1e90ff; color : white; font-size: 1.5em; \">");
	}

	/**
	 * The cell is left empty with only an id, so it can be located by that id.
	 */
	public static void addCell(StringBuilder sb, String cellID, String width) {
		sb.append("<td id=\"" + cellID + "\" style=\"width: " + width + ";\"></td>\n");
	}

	public static void addEmptyCell(StringBuilder sb) {
		sb.append("<td style=\"background-color: #FFFFFF;\"></td>");
	}

	private static boolean isStatusClass(String cl) {
		return OK_CELL.equals(cl) || NOK_CELL.equals(cl);
	}

	/**
	 * The border class is sidecell for a line's first cell or an ok/nok cell, and cell otherwise;
	 * cl is appended after it. Example after openEntryLine: cells with cl null, "x" and "ok" get
	 * "sidecell", "cell x" and "sidecell ok", the last one centred. A span of 1 or less writes no
	 * colspan, and a null widthstr writes no width.
	 */
	public static void addEntryCell(StringBuilder sb, String txt, String cl, int span, String widthstr) {
		sb.append("<td class=\"");
		if (m_firstcell || isStatusClass(cl)) {
			sb.append("sidecell");
		} else {
			sb.append("cell");
		}
		if (cl != null) {
			sb.append(" " + cl);
		}
		sb.append("\"");
		if (isStatusClass(cl)) {
			sb.append(" align=\"center\"");
		}
		if (span > 1) {
			sb.append(" colspan=\"" + span + "\"");
		}
		if (widthstr != null) {
			sb.append(" width=\"" + widthstr + "\"");
		}

		sb.append(">" + txt + "</td>");

		m_firstcell = false;
	}

	/**
	 * header chooses th or td, cl is appended after bordered_cell, and a non-null width becomes a
	 * percentage in the inline style.
	 */
	public static void addBorderedCell(StringBuilder sb, String entry, Integer width, boolean header, String cl) {
		if (header) {
			sb.append("\n\t<th align=\"left\" ");
		} else {
			sb.append("\n\t<td ");
		}
		sb.append(" class = \"bordered_cell " + cl + "\"");

		if (width != null) {
			sb.append(" style = \"width:" + width + "% \";");
		}
		sb.append(">" + entry);
		if (header) {
			sb.append("</th> ");
		} else {
			sb.append("</td> ");
		}
	}

	public static void closeEntryLine(StringBuilder sb) {
		sb.append("\n  </tr>\n");
	}

	/**
	 * Opens the script and an onload handler that returns early when isIE() is true, then starts
	 * the CanvasJS.Chart options object. addAxisInfo and addLegend end with "},", and
	 * addDiagramData closes the options and the constructor call with "});", so the data must come
	 * last. Then come addChartRender and the closing of the handler and the script.
	 */
	public static void startJavascriptForDiagramm(StringBuilder sb) {
		sb.append("<script type=\"text/javascript\">\n");
		sb.append("window.onload = function () {\n");
		sb.append("if(isIE())  {\n");
		sb.append("return;\n" + closeCamberedBlock(false));
		sb.append("var chart = new CanvasJS.Chart(\"chartContainer\",");
		sb.append(openCamberedBlock());
	}

	public static String openCamberedBlock() {
		return "{\n";
	}

	/**
	 * withComma adds the separator needed when another object or array item follows in the
	 * JavaScript.
	 */
	public static String closeCamberedBlock(boolean withComma) {
		StringBuilder sb = new StringBuilder();
		if (withComma) {
			sb.append("},\n");
		} else {
			sb.append("}\n");
		}
		return sb.toString();
	}

	/**
	 * An empty description leaves the series out of the legend. The trailing comma requires a
	 * following key, which addDiagramData supplies as dataPoints.
	 */
	public static void addDataDescription(StringBuilder sb, String dataDescription) {
		sb.append("type: \"stackedColumn\",\n");
		sb.append("name: \"" + dataDescription + "\",\n");
		if (!dataDescription.isEmpty()) {
			sb.append("legendText: \"" + dataDescription + "\",\n");
			sb.append("showInLegend: true,\n");
		}
		sb.append("indexLabelPlacement: \"inside\",\n");
		sb.append("indexLabelFontSize: 12,\n");
		sb.append("indexLabelFontColor: \"black\", \n");
	}

	/**
	 * Emits two series from the same map: the first uses getOkCount and the second getErrorsCount,
	 * each in the map's key iteration order. iter.hasNext() puts a comma after every point but the
	 * last, and only the first series is followed by a comma. Example: A(ok 3, errors 1) and B(ok
	 * 0, errors 2) give positive y values 3 and 0 and negative y values 1 and 2. Labels come from
	 * EcuInfo.getName, not the map key; an empty map gives empty dataPoints arrays.
	 */
	public static void addDiagramData(StringBuilder sb, Map<String, EcuInfo> ecuInfos) {
		sb.append("data: [\n");

		for (int i = 0; i < 2; i++) {

			sb.append(openCamberedBlock());
			if (i == 0) {
				addDataDescription(sb, POSITIVE_TESTS);
			} else {
				addDataDescription(sb, NEGATIVE_TESTS);
			}

			sb.append("dataPoints: [\n");

			Iterator<String> iter = ecuInfos.keySet().iterator();
			while (iter.hasNext()) {
				String name = iter.next();
				int value = 0;
				EcuInfo ecuInfo = ecuInfos.get(name);
				if (i == 0) {
					value = ecuInfo.getOkCount();
				} else {
					value = ecuInfo.getErrorsCount();
				}

				sb.append("{y: " + value + ", label: \"" + ecuInfo.getName() + "\"");
				sb.append(closeCamberedBlock(iter.hasNext()));

			}

			sb.append("]\n");
			sb.append(closeCamberedBlock((i == 0)));

		}
		sb.append("]\n");
		sb.append("});\n");
	}

	/**
	 * The pointer cursor is added only when clickable, but the tooltip and the itemclick handler
	 * named onItemClick are always written, so that function must exist in the page script.
	 */
	public static void addLegend(StringBuilder sb, boolean clickable) {
		sb.append("legend:\n");
		sb.append(openCamberedBlock());
		sb.append("verticalAlign: \"bottom\",\n");
		sb.append("horizontalAlign: \"center\",\n");
		sb.append("fontFamily: \"arial\",\n");
		sb.append("fontSize: 12,\n");
		sb.append("fontWeight: \"bold\",\n");
		if (clickable) {
			sb.append("cursor: \"pointer\",\n");
		}

		sb.append("toolTipContent: \"Click to the legend item to hide this information\",\n");
		sb.append("itemclick: onItemClick\n");
		sb.append(closeCamberedBlock(true));
	}

	/**
	 * Empty titles are left out. A drawnTicksCount above 1 forces interval 1 so that every label
	 * is drawn, and when horizontal is false the x labels are rotated -90 degrees.
	 */
	public static void addAxisInfo(StringBuilder sb, String axisYTitle, int labelMaxWidth, String axisXTitle,
			int rowsToShow, int drawnTicksCount, boolean horizontal) {
		sb.append("axisY:{\n");
		if (!axisYTitle.isEmpty()) {
			sb.append("title:" + "\"" + axisYTitle + "\", \n");
		}
		sb.append("titleFontSize: 20, \n");
		sb.append("titleFontWeight: \"bold\", \n");
		sb.append("interlacedColor: \"rgb(255,250,250)\",\n");
		sb.append("labelFontFamily: \"arial\", \n");
		sb.append("labelFontSize: 12, \n");
		sb.append("labelFontWeight: \"bold\", \n");
		sb.append("labelFontColor: \"dimGrey\", \n");
		sb.append("labelAutoFit: true, \n");
		sb.append("margin: 10");
		sb.append("\n},\n");
		sb.append("axisX:{\n");
		if (!axisXTitle.isEmpty()) {
			sb.append("title:" + "\"" + axisXTitle + "\", \n");
		}
		sb.append("titleFontSize: 20, \n");
		sb.append("titleFontWeight: \"bold\", \n");
		sb.append("labelFontFamily: \"arial\", \n");
		sb.append("labelMaxWidth: " + labelMaxWidth + ", \n");
		sb.append("labelFontSize: 12, \n");
		sb.append("labelFontWeight: \"bold\", \n");
		sb.append("labelFontColor: \"black\", \n");
		sb.append("labelAutoFit: true, \n");
		if (drawnTicksCount > 1) {
			sb.append("interval: 1, \n");
		}
		if (!horizontal) {
			sb.append("labelAngle: -90, \n");
		}
		sb.append("margin: 10");
		sb.append("\n},\n");
	}

	/**
	 * Must be emitted inside the onload handler after the chart object has been created, because
	 * it calls methods on chart.
	 */
	public static void addChartRender(StringBuilder sb) {
		sb.append("updateDynamicData(chart);\n");
		sb.append("chart.render();\n");
		sb.append("setChartContainerStyle();\n");
	}

	/**
	 * Opens an anchor to the fragment id; closeHyperLink ends it, and the target is the element
	 * opened by createHyperLink with the same id.
	 */
	public static String addHyperLink(String id) {

		StringBuilder sb = new StringBuilder();
		sb.append("<a href =\"#" + id + "\">");

		return sb.toString();
	}

	/**
	 * Opens the highlightable <hi> target for addHyperLink links; it is closed by
	 * closeHighlightingLink, not closeHyperLink.
	 */
	public static String createHyperLink(String id) {

		StringBuilder sb = new StringBuilder();
		sb.append("<hi id =\"" + id + "\">");

		return sb.toString();
	}

	public static String closeHyperLink() {
		return "</a>";
	}
	
	public static String closeHighlightingLink() {
		return "</hi>";
	}
}
