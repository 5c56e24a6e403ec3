/*
 * Gives the index letter used to group names: the pinyin initial of a leading Chinese character,
 * the uppercase form of a Latin letter, or "#" for anything else.
 */
package com.elnolin.org.base.circle.util.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音,取名字的索引字母
 */
public class CcCharacterParser {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CcCharacterParser characterParser;

    public static CcCharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CcCharacterParser();
        }
        return characterParser;
    }

    /**
     * 名字第一个字的拼音首字母(大写);英文字母取其大写;其他或空名字为"#"
     */
    public String getFirstChar(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = name.trim().charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        // pinyin4j returns null for characters it has no reading for, such as Latin letters, so c
        // stays unchanged; for a character with several readings, only the first is used.
        if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
            c = pinyins[0].charAt(0);
        }
        String first = String.valueOf(c).toUpperCase();
        // Example: a name starting with a digit or a symbol gives "#".
        return first.matches("[A-Z]") ? first : "#";
    }
}
