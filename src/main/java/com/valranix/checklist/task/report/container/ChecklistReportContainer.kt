package com.valranix.checklist.task.report.container

import org.gradle.api.Task
import org.gradle.api.reporting.ReportContainer
import org.gradle.api.reporting.SingleFileReport
import org.gradle.api.reporting.internal.TaskGeneratedSingleFileReport
import org.gradle.api.reporting.internal.TaskReportContainer
import javax.inject.Inject

/** The reports of a [com.valranix.checklist.task.report.ChecklistFinalTask]. */
interface ChecklistReportContainer : ReportContainer<SingleFileReport> {

    /** The HTML report. */
    val html: SingleFileReport get() = getByName("html")

    /** The XML report. */
    val xml: SingleFileReport get() = getByName("xml")
}

/** Default [ChecklistReportContainer], adding the html and xml reports of [task]. */
open class ChecklistReportContainerImpl @Inject constructor(task: Task) :
    TaskReportContainer<SingleFileReport>(SingleFileReport::class.java, task), ChecklistReportContainer {

    init {
        listOf("html", "xml").forEach { add(TaskGeneratedSingleFileReport::class.java, it, task) }
    }
}
