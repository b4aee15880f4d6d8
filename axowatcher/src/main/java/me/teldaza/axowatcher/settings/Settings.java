/*
 * Holds one option, kick, as a public mutable boolean defaulting to false.
 */
package me.teldaza.axowatcher.settings;

public class Settings {

    public boolean kick;
}
