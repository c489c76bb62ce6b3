/*
 * Builds a fixed lesson catalogue and resolves and updates playback flags in it. init1 assembles
 * two chapters of lessons, and each lesson holds an ordered list of File entries: type 1 entries
 * are HTML pages and type 0 entries are audio. The companion helpers read one lesson or file by
 * chapter, lesson and position indexes. clear resets every playing flag across the whole model,
 * and find builds on it to flag exactly one lesson and one file as playing. init1 and find are
 * instance members, so they need a Utils instance, while the other helpers are called through the
 * class.
 */
package com.nortafen.deutschen

import com.nortafen.deutschen.model.Dias
import com.nortafen.deutschen.model.File
import com.nortafen.deutschen.model.Glava
import com.nortafen.deutschen.model.SpanishModel
import java.text.DecimalFormat

class Utils{
    companion object {
        /**
         * glava, less and pos are zero-based indexes applied in that order, and an index out of
         * range throws from the list lookup.
         */
        fun getFile(spanishModel:SpanishModel, glava:Int, less:Int, pos:Int): File {
            return spanishModel.a[glava].diasList[less].part[pos]
        }
        fun getDias(spanishModel:SpanishModel, glava:Int, less:Int): Dias {
            return spanishModel.a[glava].diasList[less]
        }
        /**
         * Mutates the model it is given and returns that same instance, so the caller's reference
         * already shows the cleared flags.
         */
        fun clear(spanishModel:SpanishModel):SpanishModel{
            for (i in spanishModel.a) for(e in i.diasList) {
                e.isPlaying = false
                for (k in e.part) k.playing = false
            }
            return spanishModel
        }
    }

    /**
     * Base prefix that most entries join to a relative path, which starts without a slash.
     */
    val url = "http://lessons.example/spanish/"

    fun init1():SpanishModel{
        fun glava1Lessons():List<Dias> {
            val firstParts = ArrayList<File>()
            // Zero-pads day numbers to two digits in folder and file names, for example 7 becomes
            // "07" and 14 stays "14".
            val format = DecimalFormat("00")
            firstParts.add(File("Инструкция",url+"part1/Dia01/instr.html", type = 1))
            firstParts.add(File("Урок 1",url+"part1/Dia01/L1.html", type = 1))
            firstParts.add(File("Урок 1","1leccion.mp3", type = 0))
            for(i in 1..5)
                firstParts.add(File("Parte $i","Dia01_parte$i.mp3", type = 0))
            val list = ArrayList<Dias>()
            list.add(Dias(firstParts,"Урок 1"))

            // Each of days 2 to 30 gets a page, a lesson audio and five part audios, which is 7
            // entries, or 9 on days 7, 14, 21 and 30.
            for(day in 2..30) {
                val parts = ArrayList<File>()
                // Conversation lessons come with two extra audio files
                if (day == 7 || day == 14 || day == 21 || day == 30) {
                    parts.add(File("Урок беседа",url+"part1/Dia${format.format(day)}/Урок беседа.mp3", type = 0))
                    parts.add(File("Беседа",url+"part1/Dia${format.format(day)}/Беседа.mp3", type = 0))
                }
                parts.add(File("Урок $day",url+"part1/Dia${format.format(day)}/Урок $day.html", type = 1))
                parts.add(File("Урок $day",url+"part1/Dia${format.format(day)}/Урок $day.mp3", type = 0))
                for(i in 1..5)
                    parts.add(File("Parte $i",url+"part1/Dia${format.format(day)}/Dia${format.format(day)}_parte$i.mp3", type = 0))
                list.add(Dias(parts,"Урок $day"))
            }
            // The final lesson has only two audio entries and no page.
            val parts = ArrayList<File>()
            val dias = Dias(parts,"Урок 31")
            parts.add(File("Урок 31",url+"part1/Dia31/Урок 31.mp3", type = 0))
            parts.add(File("Рассказ",url+"part1/Dia31/Рассказ.mp3", type = 0))
            list.add(dias)
            return list
        }

        fun glava2Lessons():List<Dias> {
            val list = ArrayList<Dias>()
            for(i in 1..20){
                val parts = ArrayList<File>()
                // Only the first lesson of this chapter starts with an instruction page.
                if (i==1)
                    parts.add(File("Инструкция",url+"part2/"+i+"/Инструкция.htm", type = 1))
                parts.add(File("Урок $i",url+"part2/$i/$i.htm", type = 1))
                // Number of audio parts in the lesson
                val max = if (i==2||i==3||i==1) 4
                else if (i == 6) 6
                else 5
                for (m in 1..max) {
                    parts.add(File("Часть $m",url+"part2/$i/$m.mp3", type = 0))
                }
                list.add(Dias(parts,"Урок $i"))
            }
            return list
        }

        return SpanishModel(arrayListOf(Glava(glava1Lessons()), Glava(glava2Lessons())))
    }

    /**
     * Clearing first means that after this call only the lesson at less and the file at pos carry
     * playing flags, and both are set on the model it was passed.
     */
    fun find(spanishModel:SpanishModel,glava:Int, less:Int, pos:Int):SpanishModel {
        val model = clear(spanishModel)
        model.a[glava].diasList[less].isPlaying = true
        model.a[glava].diasList[less].part[pos].playing = true
        return model
    }
}
