package com.galmedex.receipt.Model;

/**
 * A translate target: the API's language key and the name shown.
 */
public class LanguageModel {
    private String languageKey;
    private String languageName;

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
