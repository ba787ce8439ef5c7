package de.gallenor.veed.ui.fragment.login_registration

// The sign-up picker names its request callbacks by what they load; the classes stand in this
// package under their Get…/Setup… names.

typealias DegreesObserver = GetDegreesObserver

typealias SchoolYearsObserver = GetSchoolYearsObserver

typealias IndustriesObserver = GetIndustriesObserver

typealias MajorCategoriesCallback = GetMajorCategoriesObserver

typealias MajorsCallback = GetMajorsObserver

typealias MajorNewSearchListener = SetupMajorNewSearchListener
