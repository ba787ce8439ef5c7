/*
 * Holds the state of one collapsible sidebar section: its CollapseType, whether it is collapsed,
 * an optional URL and a no-content text.
 */
package de.gallenor.veed.entities.left_sidebar

class CollapseItem {
    var isCollapsed: Boolean
    var url: String? = null
    var type: CollapseType
    var noContentString: String

    enum class CollapseType {
        COURSE, GROUP, JOBS, STUDY_LIST, COMPANY_SEARCH, PODCAST
    }

    /**
     * Starts the section expanded, with no URL and an empty no-content text.
     */
    constructor(type: CollapseType) {
        this.isCollapsed = false
        this.type = type
        noContentString = ""
    }

    constructor(isCollapsed: Boolean, type: CollapseType, noContentString: String) {
        this.isCollapsed = isCollapsed
        this.type = type
        this.noContentString = noContentString
    }
}
