package com.valranix.checklist.task

import org.gradle.api.DefaultTask

/** A Task implementation standing for one checklist item, told by its description. */
open class ChecklistTask : DefaultTask()
