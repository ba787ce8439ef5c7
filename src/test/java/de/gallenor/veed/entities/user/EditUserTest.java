package de.gallenor.veed.entities.user;

import static org.junit.Assert.assertEquals;

import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: editing a user's studies, where the study being edited can be dropped again. */
@RunWith(AppTestRunner.class)
public class EditUserTest {

    @Test
    public void choosingAUniversityAfterTheEditedStudyWasDroppedKeepsTheOtherStudy() {
        EditUser user = new EditUser();
        user.setEditStudyIndex(0);
        user.setUniversity(new University(1, "First"));
        user.setEditStudyIndex(1);              // a second study is started
        user.resetCurrentEditStudyTarget();     // and left without saving, so the index is past the end

        user.setUniversity(new University(2, "Second"));

        assertEquals(1, user.getEditStudies().size());
        assertEquals(1, user.getEditStudies().get(0).getUniversity().getId());
    }
}
