/*
 * Contract for a report, giving a reason id that may be null and a message string.
 */
package de.gallenor.veed.module_provider.community_content

abstract class ReportObjectProvider {
    abstract val reportReasonId: Int?
    abstract val reportMessageString: String
}
