/*
 * Holds one user report: a reason taken from ReportReasonType, plus an optional free-text message.
 * Each reason pairs a numeric ID with a string resource for its label, and both values are read
 * through getters.
 */
package de.gallenor.veed.entities;

import de.gallenor.veed.R;

public class ReportObject {

    public enum ReportReasonType {
        /**
         * The IDs are unique only within a run of constants: 1 to 7 here, then 1 to 5 again after
         * REPORT_NULL. For example, REPORT_SPAM and REPORT_COPYRIGHT both return 1, so an ID alone
         * does not identify a constant.
         */
        REPORT_SPAM(1, R.string.report_reason_spam),
        REPORT_INSULT(2, R.string.report_reason_insult),
        REPORT_INAPPROPRIATE_ALL(3, R.string.report_reason_inappropriate),
        REPORT_WRONG_INFO(4, R.string.report_reason_wrong_info),
        REPORT_PERSONAL_INFO(5, R.string.report_reason_personal_info),
        REPORT_RACISM(6, R.string.report_reason_racism),
        REPORT_OTHER_ALL(7, R.string.report_reason_other),

        /**
         * Placeholder reason with ID -1; the no-argument constructor starts from it.
         */
        REPORT_NULL(-1, R.string.report),

        REPORT_COPYRIGHT(1, R.string.report_reason_copyright),
        REPORT_DUPLICATE(2, R.string.report_reason_duplicate),
        /**
         * Shares its string resource with REPORT_INAPPROPRIATE_ALL, so both show the same label.
         */
        REPORT_INAPPROPRIATE_DOCUMENTS(3, R.string.report_reason_inappropriate),
        REPORT_OTHER_COURSE(4, R.string.report_reason_belongs_other_course),
        REPORT_OTHER_DOCUMENTS(5, R.string.report_reason_other);

        private final int idReport;
        private final int descriptionReport;

        ReportReasonType(int idReport, int descriptionReport) {
            this.idReport = idReport;
            this.descriptionReport = descriptionReport;
        }

        public int getIdReport() {
            return idReport;
        }

        public int getDescriptionReport() {
            return descriptionReport;
        }
    };

    private ReportReasonType reportReasonType;
    private String reportMessage;

    public ReportObject(ReportReasonType reportReasonType) {
        this.reportReasonType = reportReasonType;
    }

    /**
     * The reason starts as REPORT_NULL rather than null, while reportMessage stays null until set.
     */
    public ReportObject() {
        this.reportReasonType = ReportReasonType.REPORT_NULL;
    }

    public ReportReasonType getReportReasonType() {
        return reportReasonType;
    }

    public String getReportMessage() {
        return reportMessage;
    }

    public void setReportReasonType(ReportReasonType reportReasonType) {
        this.reportReasonType = reportReasonType;
    }

    public void setReportMessage(String reportMessage) {
        this.reportMessage = reportMessage;
    }
}
