package e.d.a.effect;

/**
 * EffectItem class representing a single effect item.
 */
public class EffectItem {
    /**
     * Both fields are public with no default, so each may be null.
     */
    public String label;
    public String value;
}
