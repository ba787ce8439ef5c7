/*
 * Pairs a square annotation with an integer questionId; both can be reassigned.
 */
package de.gallenor.veed.entities.document

import com.pspdfkit.annotations.SquareAnnotation

class QaSquareAnnotation(var squareAnnotation: SquareAnnotation, var questionId: Int) {
}
