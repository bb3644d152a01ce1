package com.valranix.checklist.task.report

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.util.project.ProjectInfo
import groovy.xml.XmlUtil.escapeXml
import org.gradle.api.reporting.SingleFileReport

/** Writes each of [reports] to its destination, in the format its name gives. */
class ChecklistReportGenerator(private val reports: Map<String, SingleFileReport>) {

    /** Writes the reports of [checklistTasks] for [projectInfo]. */
    fun generateReports(projectInfo: ProjectInfo, checklistTasks: List<ChecklistTask>) = reports.forEach { (name, report) ->
        val render = if (name == "html") ChecklistHtmlReport::render else ChecklistXmlReport::render
        report.destination.writeText(render(projectInfo, checklistTasks))
    }
}

/** Renders a checklist report as an HTML page. */
object ChecklistHtmlReport {

    /** Returns a page headed by [projectInfo] listing [checklistTasks]. */
    fun render(projectInfo: ProjectInfo, checklistTasks: List<ChecklistTask>) = with(projectInfo) {
        "<!DOCTYPE html>\n<h1>${escapeXml("$projectName / $moduleName ${versionName.orEmpty()}")}</h1>\n<ul>\n" +
            checklistTasks.joinToString("") { "<li>${escapeXml(it.name)}: ${escapeXml(it.description.orEmpty())}</li>\n" } + "</ul>\n"
    }
}

/** Renders a checklist report as an XML document. */
object ChecklistXmlReport {

    /** Returns a checklist element for [projectInfo] with a task element per [checklistTasks]. */
    fun render(projectInfo: ProjectInfo, checklistTasks: List<ChecklistTask>) = with(projectInfo) {
        "<checklist project='${escapeXml(projectName)}' module='${escapeXml(moduleName)}' " +
            "version='${escapeXml(versionName.orEmpty())}'>\n" + checklistTasks.joinToString("") {
                "<task name='${escapeXml(it.name)}' description='${escapeXml(it.description.orEmpty())}'/>\n"
            } + "</checklist>\n"
    }
}
