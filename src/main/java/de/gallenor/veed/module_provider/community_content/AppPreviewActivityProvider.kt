/*
 * Abstract activity base type that callers can reference instead of the concrete preview activity.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.activity.base.BackStackActivity

abstract class AppPreviewActivityProvider: BackStackActivity()
