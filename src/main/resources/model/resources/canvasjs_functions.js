// Chart helpers; the report writes them inside the window.onload function that draws the chart.
function isIE() {
	return /MSIE |Trident\//.test(navigator.userAgent);
}
function onItemClick(e) {
	e.dataSeries.visible = (typeof e.dataSeries.visible !== "undefined") && !e.dataSeries.visible;
	e.chart.render();
}
function updateDynamicData(chart) {
	var data = chart.options.data;
	for (var i = 0; i < data.length; i++) {
		var points = data[i].dataPoints;
		for (var j = 0; j < points.length; j++) {
			if (points[j].y !== 0) {
				points[j].indexLabel = "" + points[j].y;
			}
		}
	}
}
function setChartContainerStyle() {
	document.getElementById("chartContainer").style.verticalAlign = "top";
}
