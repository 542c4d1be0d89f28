package welredex.ml.design.event;

/**
 * The language of an event script.
 */
public enum MLScriptType {
    SQL("sql"), JAVA("java"), DNET("dnet");

    private final String _scriptLanguage;

    MLScriptType(String scriptLanguage) {
        _scriptLanguage = scriptLanguage;
    }

    /**
     * Gets the name the synchronization system tables give the language.
     */
    public String getScriptLanguage() {
        return _scriptLanguage;
    }

    /**
     * Gets the type of a language name as the system tables give it; unknown names give SQL.
     */
    public static MLScriptType fromScriptLanguage(String language) {
        for (MLScriptType type : values()) {
            if (type._scriptLanguage.equalsIgnoreCase(language)) {
                return type;
            }
        }
        return SQL;
    }
}
