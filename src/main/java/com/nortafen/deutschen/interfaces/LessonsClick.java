/*
 * Callback that delivers the Lesson object of a clicked item.
 */
package com.nortafen.deutschen.interfaces;

import com.nortafen.deutschen.model.Lesson;

public interface LessonsClick {
     void click(Lesson lesson);
}
