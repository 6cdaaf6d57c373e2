package holder;

import com.evmerel.theme.utils.ResListUtils;

/**
 * A list item holder that reports its own exposure when the list shows it.
 */
public interface Exposable {
    void reportExposeData(int position, boolean isMove, ResListUtils.ResListInfo resListInfo);
}
