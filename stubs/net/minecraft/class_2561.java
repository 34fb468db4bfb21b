// Stand-in of the game's Text (class_2561): a literal string or a translation key. An item key resolves
// to the id's path in title case ("item.minecraft.golden_carrot" is "Golden Carrot"); any other key
// shows as itself, as the game shows a key it has no translation for.
package net.minecraft;

public final class class_2561 {
    private final String value;
    private final boolean translatable;

    private class_2561(String value, boolean translatable) {
        this.value = value;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String literal) { return new class_2561(literal, false); }

    public static class_2561 method_43471(String key) { return new class_2561(key, true); }

    public static class_2561 method_43473() { return new class_2561("", false); }

    public String getString() {
        if (!translatable || !(value.startsWith("item.") || value.startsWith("block."))) return value;
        StringBuilder name = new StringBuilder();
        for (String word : value.substring(value.lastIndexOf('.') + 1).split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public String toString() { return getString(); }
}
