/*
 * Immutable value for one offered language; all four fields are fixed at construction and read
 * directly.
 */
package com.lanlerio.aqsh.module.settings.language.model;

import java.util.Locale;

/** A language the app offers: its locale, its own name, the server's code and its number. */
public class LanguageItem {
    public final Locale locale;
    public final String name;
    public final String code;
    public final byte id;

    public LanguageItem(Locale locale, String name, String code, byte id) {
        this.locale = locale;
        this.name = name;
        this.code = code;
        this.id = id;
    }
}
