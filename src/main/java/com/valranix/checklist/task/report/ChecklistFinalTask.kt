package com.valranix.checklist.task.report

import com.android.build.gradle.BaseExtension
import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.report.container.ChecklistReportContainer
import com.valranix.checklist.task.report.container.ChecklistReportContainerImpl
import com.valranix.checklist.util.file.ChecklistFileHelper
import com.valranix.checklist.util.project.ProjectInfo
import groovy.lang.Closure
import groovy.lang.DelegatesTo
import org.gradle.api.Action
import org.gradle.api.DefaultTask
import org.gradle.api.reporting.Reporting
import org.gradle.api.tasks.Internal
import org.gradle.api.tasks.TaskAction
import org.gradle.util.ConfigureUtil

/**
 * A Task implementation which provides an interface to instantiate related reports
 * (i.e [ChecklistHtmlReport], [ChecklistXmlReport]) and executing those action via
 * report generators to create a report file.
 *
 */
@Suppress("KotlinConstructorAccessToPropertyNotAllowed")
open class ChecklistFinalTask : DefaultTask(), Reporting<ChecklistReportContainer> {

    /**
     * Available reports for a [ChecklistFinalTask].
     */
    @field:Internal
    private val reports: ChecklistReportContainer = project.objects
        .newInstance(ChecklistReportContainerImpl::class.java, this)
        .also { reports ->
            reports.html.isEnabled = true
            // Both formats are on by default; build scripts can disable either through reports.
            reports.xml.isEnabled = true
        }

    /**
     * Expected output file path where generated reports
     * should be written.
     */
    lateinit var reportPath: String

    /**
     * Implementation of the task execution process.
     * This method will be invoked at the execution phase of the task.
     */
    @TaskAction
    fun run() {
        val fileHelper = ChecklistFileHelper()
        // Each enabled report writes beside reportPath, using its name as the extension, e.g.
        // "build/checklist" gives "build/checklist.html". reportPath must be set before execution
        // or reading it throws.
        reports.enabled.forEach { report ->
            report.destination = fileHelper.getFileWithDirectoryAssurance("$reportPath.${report.name}")
        }
        // Destinations must be assigned first, and only enabled reports reach the generator, so
        // disabled ones produce no file.
        val reportGenerator = ChecklistReportGenerator(reports.enabled.asMap)

        // Only the direct dependencies of this task that are ChecklistTask instances are reported;
        // other dependencies are ignored.
        val dependingChecklistTasks = taskDependencies.getDependencies(this)
            .filterIsInstance<ChecklistTask>()

        // getByType throws if the module has no Android extension; versionName may be null.
        val projectInfo = ProjectInfo(
            projectName = project.rootProject.name,
            moduleName = project.name,
            versionName = project.extensions
                .getByType(BaseExtension::class.java)
                .defaultConfig
                .versionName
        )

        reportGenerator.generateReports(projectInfo, dependingChecklistTasks)
    }

    /**
     * Returns the reporting configuration.
     *
     * @return the container
     */
    override fun getReports(): ChecklistReportContainer = reports

    /**
     * Configures the reporting configuration
     *
     * @param closure the configuration
     * @return the container
     */
    override fun reports(@DelegatesTo(value = ChecklistReportContainer::class, strategy = Closure.DELEGATE_FIRST)
                         closure: Closure<Any?>): ChecklistReportContainer = reports(ConfigureUtil.configureUsing(closure))

    /**
     * Configures the reporting configuration
     *
     * @param configureAction the configuration
     * @return the container
     */
    override fun reports(configureAction: Action<in ChecklistReportContainer>): ChecklistReportContainer {
        // The action edits this same container, which is returned so configuration can continue
        // from it.
        configureAction.execute(reports)

        return reports
    }
}
