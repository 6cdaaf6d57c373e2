/*
 * Names four corner radius sizes, from small to extra large, as dimension resource ids for the
 * rom15 fillet values.
 */
package ui.fillet;

import com.torviria.vbaseres.R;

/**
 * Holds only static ids; each needs resolving through resources to get pixel sizes.
 */
public abstract class FilletSizes {

    /**
     * 微小圆角
     */
    public static final int filletS = R.dimen.torviria_vbaseres_fillet_s_value_rom15_0;

    /**
     * 小圆角
     */
    public static final int filletM = R.dimen.torviria_vbaseres_fillet_m_value_rom15_0;


    /**
     * 大圆角
     */
    public static final int filletL = R.dimen.torviria_vbaseres_fillet_l_value_rom15_0;

    /**
     * （超）特大圆角
     */
    public static final int filletXl = R.dimen.torviria_vbaseres_fillet_xl_value_rom15_0;


}
