/*
 * Holds a compile-time debug switch, set off, and an audio window key string.
 */
package com.fenvinor.school.base;

public class MaConfig {

        public static final boolean ISDEBUG = false;
    //小窗口音频
    public static final String AUDIO_WINDOW = "AUDIO_WINDOW";
}
