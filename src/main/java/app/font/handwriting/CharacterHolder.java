/*
 * Holds one mutable Character, which is null until setCharacter is called.
 */
package app.font.handwriting;

public final class CharacterHolder {

    public Character character;

    public CharacterHolder() {
    }

    public Character getCharacter() {
        return character;
    }

    public void setCharacter(Character character) {
        this.character = character;
    }
}
