/*
 * Holds shared string keys and numeric codes for an editor and has no behavior.
 */
package com.vivo.effectengine;

public final class EditorConstants {
    /**
     * Three COMMAND_ values are long and COMMAND_SELECT_IMAGE is int; together they take the
     * distinct codes 0 to 3.
     */
    public static final long COMMAND_COMMIT_CHANGE = 1;
    public static final long COMMAND_IMAGE_FOCUSED = 2;
    public static final long COMMAND_IMAGE_REPLACE = 3;
    public static final int COMMAND_SELECT_IMAGE = 0;
    /**
     * These are the same strings as BaseWrapper.CURRENT_PAGEID and BaseWrapper.IS_EDITMODE, so
     * both copies must change together.
     */
    public static final String CURRENT_PAGEID = "CURRENT_PAGEID";
    public static final String EDITMODE_RECREATE = "EDITMODE_RECREATE";
    public static final String EDITMODE_TYPE = "EDITMODE_TYPE";
    /**
     * The three EDITMODE_TYPE_ values 0, 1 and 2 must stay distinct.
     */
    public static final int EDITMODE_TYPE_BG = 1;
    public static final int EDITMODE_TYPE_IMAGE = 2;
    public static final int EDITMODE_TYPE_NORMAL = 0;
    /**
     * The constructor is private, so this is the only object of the class.
     */
    public static final EditorConstants INSTANCE = new EditorConstants();
    public static final String IS_EDITMODE = "IS_EDITMODE";
    /**
     * PROPERTY_ keys come in two forms: some start with "global_", and the rest start with an
     * underscore, such as "_matrix".
     */
    public static final String PROPERTY_ANIMATION_TYPE = "global_animation_type";
    public static final String PROPERTY_BGALPHA = "_bgalpha";
    public static final String PROPERTY_BGCOLOR = "_bgcolor";
    public static final String PROPERTY_EDITING_MATRIX = "_editing_matrix";
    public static final String PROPERTY_EDITING_SRC = "_editing_src";
    public static final String PROPERTY_FORMAL_MATRIX = "_formal_matrix";
    public static final String PROPERTY_FORMAL_SRC = "_formal_src";
    public static final String PROPERTY_IMAGEMETERIAL_ID = "global_imagemeterial_id";
    public static final String PROPERTY_INITIALED = "_initialed";
    public static final String PROPERTY_LAMINATEDIMAGEMETERIAL = "global_laminated_imagemeterial";
    public static final String PROPERTY_LAMINATEDSELECTION = "global_laminated_selection";
    public static final String PROPERTY_MATERIAL = "_material";
    public static final String PROPERTY_MATERIALID = "_materialId";
    public static final String PROPERTY_MATRIX = "_matrix";
    public static final String PROPERTY_NAME = "_name";
    public static final String PROPERTY_SRC = "_src";
    public static final String PROPERTY_TEXT = "_text";

    private EditorConstants() {
    }
}
