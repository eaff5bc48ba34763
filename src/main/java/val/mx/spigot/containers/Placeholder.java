/*
 * Holds one token and its replacement text, and substitutes every occurrence of the token in a
 * given string.
 */
package val.mx.spigot.containers;

public class Placeholder {

    private String placeholder;
    private String replacement;

    public Placeholder(String placeholder, String replacement) {
        this.replacement = replacement;
        this.placeholder = placeholder;
    }

    public String replace(String s) {
        return s.replace(placeholder, replacement);
    }

}
