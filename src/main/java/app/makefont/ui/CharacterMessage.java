/*
 * Carries one character as an event payload; ClearFontListener posts it when a character is
 * cleared.
 */
package app.makefont.ui;

public class CharacterMessage {
    public Character character;
    public Character getCharacter() {
        return this.character;
    }

    public void setCharacter(Character character2) {
        this.character = character2;
    }
}
