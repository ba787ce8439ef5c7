/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package de.gallenor.veed.file;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
