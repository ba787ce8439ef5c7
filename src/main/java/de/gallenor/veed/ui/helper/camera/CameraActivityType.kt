package de.gallenor.veed.ui.helper.camera

/**
 * What the camera / file selection screen was opened for; passed as the "class" extra. It decides
 * whether one file or several are picked and where the result goes.
 */
enum class CameraActivityType {
    CREATE_QUESTION,
    QUESTION_DETAIL,
    CREATE_ANSWER,
    CREATE_PDF,
    MY_PROFILE,
    CAREER_PROFILE,
    FLASHCARD_IMAGE,
    USER_FEEDBACK
}
