/*
 * Tests a ChecklistFinalTask created in a throwaway Gradle project. One test reads the report
 * files found under example/app/build; the other runs the task through its failing cases, then
 * drives ChecklistReportGenerator directly to check escaping and empty values.
 */
package com.valranix.checklist.task.report

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.util.project.ProjectInfo
import org.gradle.api.UnknownDomainObjectException
import org.gradle.testfixtures.ProjectBuilder
import org.junit.Assert.*
import org.junit.Test
import java.io.File

class ChecklistFinalTaskTest {
    private val project = ProjectBuilder.builder().build()
    private val task = project.tasks.create("final", ChecklistFinalTask::class.java)

    @Test
    fun exampleWritesReports() {
        val dir = File("example/app/build")
        // Parsing throws on malformed XML, so this line alone checks that the XML report is well
        // formed.
        groovy.util.XmlSlurper().parse(File(dir, "checklist.xml"))
        for (report in listOf("checklist.xml", "checklist.html")) File(dir, report).readText().let { text ->
            listOf("example", "app", "1.2", "rules", "Keep", "notes", "Notes written").forEach { assertTrue(it in text) }
            assertFalse("notAnItem" in text)
        }
        assertEquals(listOf("checklistHtml.html"), dir.list().filter { it.startsWith("checklistHtml") })
    }

    @Test
    fun failsOrRendersEdgeCases() {
        // A Kotlin lateinit error is expected, since reportPath is only set on the next line.
        assertThrows(UninitializedPropertyAccessException::class.java) { task.run() }
        task.reportPath = "${project.projectDir}/out/checklist"
        assertThrows(UnknownDomainObjectException::class.java) { task.run() }
        // That run set the destinations.
        val tasks = listOf("a", "b").map { project.tasks.create(it, ChecklistTask::class.java) }
        tasks[0].description = "&<\""
        // The null version and task b's unset description both go through orEmpty, so neither
        // renders as the text null, while a's description checks escaping to &amp;, &lt; and
        // &quot; in both reports.
        ChecklistReportGenerator(task.reports.asMap).generateReports(ProjectInfo("p", "m", null), tasks)
        task.reports.forEach { assertTrue(it.destination.readText().run { "&amp;&lt;&quot;" in this && "null" !in this }) }
    }
}
