package com.valranix.checklist.util.project

/** What a checklist report is for: root [projectName], [moduleName] and its [versionName], if set. */
data class ProjectInfo(val projectName: String, val moduleName: String, val versionName: String?)
