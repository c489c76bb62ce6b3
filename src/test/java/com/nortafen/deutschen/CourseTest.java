/*
 * Checks the course Utils.init1 builds, the playing marks that find and clear set on it, and what
 * Save keeps. Each test builds its own course; the save test reads back through a second
 * Save.newInstance, so the finished flag must come from storage rather than from the first object.
 */
package com.nortafen.deutschen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortafen.deutschen.model.Dias;
import com.nortafen.deutschen.model.File;
import com.nortafen.deutschen.model.SpanishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** The course that Utils builds, the playing marks, and what Save keeps. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    @Test
    public void theCourseHasItsLessonsPartsAndSounds() throws IOException {
        SpanishModel course = new Utils().init1();
        List<Dias> one = course.getA().get(0).getDiasList();
        List<Dias> two = course.getA().get(1).getDiasList();
        assertEquals(31, one.size());
        assertEquals(20, two.size());

        // Lesson 1 plays from the app's assets, every other sound from the server.
        for (File f : one.get(0).getPart()) {
            if (f.getType() == 0) {
                // A URL under 20 characters is an asset path; open throws IOException, failing the
                // test, if no such asset exists.
                assertTrue(f.getUrl().length() < 20);
                RuntimeEnvironment.getApplication().getAssets().open(f.getUrl()).close();
            }
        }
        // Lessons 2 to 31, indices 1 to 30, hold only server URLs of 20 characters or more.
        for (Dias d : one.subList(1, 31)) for (File f : d.getPart()) assertTrue(f.getUrl().length() >= 20);

        // Conversation days carry two more sounds, first in the lesson.
        for (int day = 2; day <= 30; day++) {
            boolean talk = day == 7 || day == 14 || day == 21 || day == 30;
            // Day 7, for example, has 9 parts with "Беседа" at index 1; day 8 has 7 with "Parte 1"
            // at index 2.
            assertEquals(talk ? 9 : 7, one.get(day - 1).getPart().size());
            assertEquals(talk ? "Беседа" : "Parte 1", one.get(day - 1).getPart().get(talk ? 1 : 2).getName());
        }
        assertEquals(new Utils().getUrl() + "part1/Dia07/Беседа.mp3", one.get(6).getPart().get(1).getUrl());
        assertEquals(2, one.get(30).getPart().size());

        int[] sounds = {4, 4, 4, 5, 5, 6, 5};
        for (int i = 0; i < sounds.length; i++) {
            long n = two.get(i).getPart().stream().filter(f -> f.getType() == 0).count();
            assertEquals(sounds[i], n);
        }
        assertEquals("Инструкция", two.get(0).getPart().get(0).getName());
    }

    @Test
    public void findMarksExactlyOneLessonAndPart() {
        // Marking (1, 5, 4) on the same model must remove the mark at (0, 3, 2), so one lesson and
        // one part stay marked.
        SpanishModel m = new Utils().find(new Utils().init1(), 0, 3, 2);
        new Utils().find(m, 1, 5, 4);
        int lessons = 0, parts = 0;
        for (int g = 0; g < 2; g++) for (Dias d : m.getA().get(g).getDiasList()) {
            if (d.isPlaying()) lessons++;
            for (File f : d.getPart()) if (f.getPlaying()) parts++;
        }
        assertEquals(1, lessons);
        assertEquals(1, parts);
        assertTrue(Utils.Companion.getFile(m, 1, 5, 4).getPlaying());
        Utils.Companion.clear(m);
        assertFalse(Utils.Companion.getDias(m, 1, 5).isPlaying());
    }

    @Test
    public void saveKeepsTheProgressAndTheChapterFlags() {
        Save save = Save.newInstance();
        // Before anything is saved, getSaved already yields a course as long as chapter 2's, 20
        // lessons.
        assertEquals(new Utils().init1().getA().get(1).getDiasList().size(), save.getSaved().getA().get(1).getDiasList().size());
        SpanishModel m = new Utils().init1();
        Utils.Companion.getFile(m, 1, 2, 3).setFinished(true);
        save.save(m);
        SpanishModel back = Save.newInstance().getSaved();
        assertTrue(Utils.Companion.getFile(back, 1, 2, 3).getFinished());
        // The unchanged neighbouring part (1, 2, 2) stays unfinished, so only the changed flag is
        // carried over.
        assertFalse(Utils.Companion.getFile(back, 1, 2, 2).getFinished());

        // Purchase flags are kept per chapter number, and setNoBG clears them.
        save.setBG(2, true);
        assertTrue(save.getBG(2));
        assertFalse(save.getBG(1));
        save.setNoBG();
        assertFalse(save.getBG(2));
    }
}
