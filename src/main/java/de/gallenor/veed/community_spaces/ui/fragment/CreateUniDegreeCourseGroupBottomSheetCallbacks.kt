package de.gallenor.veed.community_spaces.ui.fragment

// The add-new sheet names its request callbacks by what they handle; the classes stand in this
// package under their CreateUniDegreeCourseGroupBottomSheetFragment…Observer names.

typealias MajorCategoriesCallback = CreateUniDegreeCourseGroupBottomSheetFragmentMajorCategoriesObserver

typealias AddNewGroupCallback = CreateUniDegreeCourseGroupBottomSheetFragmentAddNewGroupObserver

typealias CoursesSingleObserver = CreateUniDegreeCourseGroupBottomSheetFragmentAddNewDegreeObserver
