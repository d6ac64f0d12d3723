/*
 * Holds the app's fixed language choices as two shared lists of LanguageItem, filled once by the
 * static initializer when the class is first loaded. BASIC_LANGUAGES gets two entries, English and
 * Russian, and ALL_LANGUAGES gets 44. Each entry pairs a Locale with a native display name, a
 * second label and a byte code. The class has no lookup methods, so any search by locale, label or
 * code happens outside it.
 */
package com.lanlerio.aqsh.config;

import com.lanlerio.aqsh.module.settings.language.model.LanguageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both lists are public and final only in their references, so every caller shares the same
 * mutable ArrayList, and any add or remove is seen by all other readers.
 */
public class LanguageRegistry {
    /** 基础语言列表 / Basic language list */
    public static final List<LanguageItem> BASIC_LANGUAGES = new ArrayList<>(43);

    /** 全部语言列表 / All languages */
    public static final List<LanguageItem> ALL_LANGUAGES = new ArrayList<>(43);

    static {
        // 基础语言
        BASIC_LANGUAGES.add(new LanguageItem(new Locale("en", ""), "English", "enUS", (byte)0));
        // This Russian entry is built from the same arguments as the one in ALL_LANGUAGES but is a
        // separate object, so changing the contents of one list leaves the other unchanged.
        BASIC_LANGUAGES.add(new LanguageItem(new Locale("ru", ""), "русский", "Russian", (byte)9));

        // 全部语言
        ALL_LANGUAGES.add(new LanguageItem(new Locale("en", ""), "English", "enUS", (byte)0));
        // The two Chinese entries share language zh and differ only by country (CN vs TW), so
        // matching on the Locale's language alone would hit both.
        ALL_LANGUAGES.add(new LanguageItem(new Locale("zh", "CN"), "中文简体", "zhCN", (byte)1));
        // The byte code does not follow list position: this entry sits at index 2 but carries 14.
        // Codes run from 0 to 45 with 2 and 6 unused.
        ALL_LANGUAGES.add(new LanguageItem(new Locale("zh", "TW"), "中文繁体", "zhTR", (byte)14));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("pt", ""), "português", "portugu", (byte)3));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("es", ""), "español", "Spanish", (byte)4));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("de", ""), "Deutsch", "Deutsch", (byte)5));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("th", ""), "ภาษาไทย", "Thai", (byte)19));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("tr", ""), "Türkçe", "Turkey", (byte)7));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("vi", ""), "Việt Nam", "Vietnam", (byte)8));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("ru", ""), "русский", "Russian", (byte)9));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("fr", ""), "français", "French", (byte)10));
        // Indonesian and Hebrew use the older ISO 639 codes in and iw rather than id and he, so
        // comparisons must use these exact codes.
        ALL_LANGUAGES.add(new LanguageItem(new Locale("in", ""), "Indonesia", "Indonesian", (byte)24));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("ms", ""), "Malay", "Malay", (byte)20));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("nl", ""), "Nederlands", "Dutch", (byte)16));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("da", ""), "Dansk", "Danish", (byte)23));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("pl", ""), "Polski", "Polish", (byte)17));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("el", ""), "ελληνικά", "Greek", (byte)11));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("it", ""), "lingua italiana", "Italy", (byte)12));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("sv", ""), "svenska", "Sweden", (byte)13));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("fil", ""), "Pilipino", "Filipino", (byte)21));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("bg", ""), "български", "Bulgarian", (byte)15));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("fi", ""), "suomalainen", "Finnish", (byte)18));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("ar", ""), "العربية", "Arabic", (byte)28));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("iw", ""), "עברי", "Hebrew", (byte)22));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("ro", ""), "românesc", "Romania", (byte)26));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("cs", ""), "čeština", "Czech", (byte)27));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("hi", ""), "इंडिया", "India", (byte)25));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("fa", ""), "\u0641\u0627\u0631\u0633\u06cc", "Persian", (byte)29));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("sr", ""), "srpski језик", "srpski", (byte)30));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("uk", ""), "Українська", "Ukrainian", (byte)31));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("no", ""), "norsk språk", "nbNO", (byte)32));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("ja", "JP"), "日本語", "Japanese", (byte)33));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("hu", ""), "Magyar", "Hungary", (byte)34));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("mk", ""), "македонски јазик", "Macedonian", (byte)35));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("sk", ""), "Slovaški", "slovencina", (byte)36));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("lv", ""), "latviešu", "lvLV", (byte)37));
        // The second label "ltLT " ends in a space, and the Estonian entry below has trailing
        // spaces in both strings, so exact string comparisons against them must include the
        // spaces.
        ALL_LANGUAGES.add(new LanguageItem(new Locale("lt", ""), "Lietuvis", "ltLT ", (byte)38));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("et", ""), "eesti ", "etEE  ", (byte)39));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("lo", "LA"), "ລາວ ", "Lao", (byte)40));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("sl", "SI"), "Slovenščina", "Slovenian", (byte)41));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("hr", "HR"), "Hrvatski", "Croatian", (byte)42));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("az", ""), "Azərbaycan", "Azerbaijani", (byte)43));
        ALL_LANGUAGES.add(new LanguageItem(new Locale("kk", "KZ"), "қазақ тілі", "Kazakh", (byte)44));
        // This last entry brings ALL_LANGUAGES to 44 items, and its code 45 is the highest one in
        // use.
        ALL_LANGUAGES.add(new LanguageItem(new Locale("hy", "AM"), "\u0540\u0561\u0575\u0565\u0580\u0567\u0576", "Armenian", (byte)45));
    }
}
